package com.ralvaria.http;

import android.content.Context;
import android.text.TextUtils;

import com.ralvaria.App;
import com.ralvaria.BuildConfig;
import com.ralvaria.http.service.CommonService;
import com.ralvaria.http.service.CourseService;
import com.ralvaria.http.service.HomeService;
import com.ralvaria.http.service.InvoiceService;
import com.ralvaria.http.service.PayService;
import com.ralvaria.http.service.UserService;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One Retrofit for the whole app. The server is BuildConfig.ServerUrl unless the system property
 * "ralvaria.server" names another, read once when the first caller asks for the instance.
 */
public class ApiRequest {

    private static ApiRequest instance;

    public UserService userService;
    public CourseService courseService;
    public HomeService homeService;
    public PayService payService;
    public InvoiceService invoiceService;
    public CommonService commonService;

    private ApiRequest() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // The token the login stored in "gmd" goes with every call; none before login.
                    String token = App.getContext().getSharedPreferences("gmd", Context.MODE_PRIVATE)
                            .getString("user_token", "");
                    Request.Builder request = chain.request().newBuilder();
                    if (!TextUtils.isEmpty(token)) {
                        request.header("token", token);
                    }
                    return chain.proceed(request.build());
                })
                .build();
        // Scalars comes first so that uploadOss gets its plain-text answer as a String; every other
        // body is JSON for Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("ralvaria.server", BuildConfig.ServerUrl))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        userService = retrofit.create(UserService.class);
        courseService = retrofit.create(CourseService.class);
        homeService = retrofit.create(HomeService.class);
        payService = retrofit.create(PayService.class);
        invoiceService = retrofit.create(InvoiceService.class);
        commonService = retrofit.create(CommonService.class);
    }

    public static synchronized ApiRequest getInstance() {
        if (instance == null) {
            instance = new ApiRequest();
        }
        return instance;
    }
}
