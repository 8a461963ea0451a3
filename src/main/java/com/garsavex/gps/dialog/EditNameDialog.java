/*
 * Collects a name. init stores the starting text and context, inflates the layout, installs the
 * input filter and builds the AlertDialog that showInfoDialog shows. Confirm closes the dialog and
 * passes the field's text, untrimmed, to the listener if one is set. Cancel only closes.
 */
package com.garsavex.gps.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garsavex.gps.R;
import com.garsavex.gps.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One shared instance until its dialog closes. Every init call rebuilds the views and the
 * dialog, so call it before showInfoDialog. Confirm only reports the text; nothing is saved here.
 */
public class EditNameDialog {

    private static EditNameDialog instance;


    private AlertDialog.Builder mBuilder;  // 用来自定义显示内容的 Builder 对象
    private AlertDialog InfoDialog;  // 显示的Dialog
    private View itemView;
    private EditText et_edit_device;
    private TextView tv_confirm;
    private TextView tv_cancel;


    private Context mContext;
    private AlertDialog.Builder dialog;

    private EventListener mEventListener;

    /**
     * Starting text that initEvent puts into the field; it is not updated as the user types.
     */
    private String name;

    private EditNameDialog() {
    }

    /**
     * Returns the live instance if present, so calling init on it rebuilds the dialog for the new
     * caller.
     */
    public static EditNameDialog newInstance() {
        if (instance == null) {
            instance = new EditNameDialog();
        }
        return instance;
    }

    public void setEventListener(EventListener listener) {
        this.mEventListener = listener;
    }


    public void init(Context context, String name) {
        this.name = name;
        mContext = context;
        initView();
        initEvent();
    }

    private void initView() {
        mBuilder = new AlertDialog.Builder(mContext);
        dialog = new AlertDialog.Builder(mContext);
        itemView = LayoutInflater.from(mContext).inflate(R.layout.edit_name_dialog, null);
        et_edit_device = itemView.findViewById(R.id.et_edit_device);
        tv_confirm = itemView.findViewById(R.id.tv_confirm);
        tv_cancel = itemView.findViewById(R.id.tv_cancel);
        et_edit_device.setFocusable(true);
        et_edit_device.setFocusableInTouchMode(true);
        // Replaces any filters from the layout, so length limits set there no longer apply.
        et_edit_device.setFilters(new InputFilter[]{inputFilter});

    }

    private void initEvent() {

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes before reporting; the text is read afterwards from the same field, so it
                // still holds what was typed.
                InfoDialog.dismiss();
                if (mEventListener != null) {
                    mEventListener.eventCallBack(et_edit_device.getText().toString());
                }
            }
        });

        tv_cancel.setOnClickListener((v) -> {
            InfoDialog.dismiss();
        });

        // setText passes through the filter as well, so a starting name with a matching character
        // leaves the field empty.
        et_edit_device.setText(name);

        //显示自定义的View
        mBuilder.setView(itemView);
        InfoDialog = mBuilder.create();
        // ColorDrawable(0) is fully transparent, leaving only the inflated layout visible.
        InfoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Closing lets go of the shared instance, so it keeps no finished screen alive and the
        // next newInstance() starts afresh.
        InfoDialog.setOnDismissListener(d -> instance = null);
    }

    /**
     * 显示对话框
     */
    public void showInfoDialog() {
        // Needs init first, since InfoDialog is only built there.
        InfoDialog.show();
    }

    public interface EventListener {
        public void eventCallBack(String name);

    }

    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Matcher emojiMatcher = emoji.matcher(source);
            // Any match in the whole source rejects all of it and shows a short toast; returning
            // null accepts the insertion unchanged.
            if (emojiMatcher.find()) {
                ToastUtil.showShortToast(R.string.emoji_input_not_supported);
                return "";
            }
            return null;
        }
    };

}
