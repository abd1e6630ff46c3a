/*
 * Inflates the search layout into this horizontal bar and forwards clicks to whichever callbacks
 * are set, doing nothing while none is set.
 */
package com.ralvaria.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralvaria.R;

/**
 * Search box with a back button. The search button or the keyboard's search key hands the
 * trimmed text to the ICallBack.
 */
public class SearchView extends LinearLayout {

    private final EditText mSearchEdit;
    private bCallBack mBackCallBack;
    private ICallBack mSearchCallBack;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // attachToRoot true adds the layout's views as children of this view, so findViewById
        // below finds them.
        LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
        mSearchEdit = findViewById(R.id.search_edit);
        findViewById(R.id.search_back).setOnClickListener(v -> {
            if (mBackCallBack != null) {
                mBackCallBack.BackAciton();
            }
        });
        findViewById(R.id.search_button).setOnClickListener(v -> search());
        mSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                // Returning true consumes the search action; other actions fall through to the
                // editor's default handling.
                return true;
            }
            return false;
        });
    }

    private void search() {
        if (mSearchCallBack != null) {
            // Input of only whitespace reaches the callback as an empty string.
            mSearchCallBack.SearchAciton(mSearchEdit.getText().toString().trim());
        }
    }

    /**
     * Either callback can be replaced at any time, because each listener reads the field on every
     * click.
     */
    public void setOnClickBack(bCallBack callBack) {
        mBackCallBack = callBack;
    }

    public void setOnClickSearch(ICallBack callBack) {
        mSearchCallBack = callBack;
    }
}
