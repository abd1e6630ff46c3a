/*
 * Declares Retrofit calls for invoice titles (list, add, update, delete), for issuing an invoice,
 * for listing payment orders and for listing issued invoice records. Each method posts a map and
 * returns a cold Flowable of BaseResp.
 */
package com.ralvaria.http.service;

import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.entity.InvoiceEntity;
import com.ralvaria.http.entity.InvoiceOrderEntity;
import com.ralvaria.http.entity.InvoiceTitleEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface InvoiceService {

    /**
     * 发票接口
     */

    @POST("/app/api/user/invoicetitle/list")
    Flowable<BaseResp<List<InvoiceTitleEntity>>> requestInvoiceTitleList(@Body Map<String, Object> body);

    @POST("/app/api/user/invoicetitle/save")
    Flowable<BaseResp<InvoiceTitleEntity>> addInvoice(@Body Map<String, Object> body);

    /**
     * Update, delete and open all return a raw BaseResp, so none of them has a typed payload.
     */
    @POST("/app/api/user/invoicetitle/update")
    Flowable<BaseResp> updateInvoice(@Body Map<String, Object> body);

    @POST("/app/api/user/invoicetitle/delete")
    Flowable<BaseResp> deleteInvoice(@Body Map<String, Object> body);

    @POST("/app/api/user/invoicerecord/save")
    Flowable<BaseResp> openInvoice(@Body Map<String, Object> body);

    /**
     * The order list comes from the course payment path, not from the invoicetitle or
     * invoicerecord paths.
     */
    @POST("/app/api/course/payment/queryOrderList")
    Flowable<BaseResp<List<InvoiceOrderEntity>>> queryInvoiceOrderList(@Body Map<String, Object> body);

    @POST("/app/api/user/invoicerecord/list")
    Flowable<BaseResp<List<InvoiceEntity>>> requestInvoiceRecordList(@Body Map<String, Object> body);

}
