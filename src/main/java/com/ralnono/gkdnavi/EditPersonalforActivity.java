/*
 * The form is filled only after userCurrent answers, and a dialog blocks input while each request
 * runs. Saving sends the trimmed nickname and signature with the checked sex code. On success the
 * form is redrawn from the returned user, so the screen shows what the server stored.
 */
package com.ralnono.gkdnavi;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralnono.gkd.bean.UserInfoBean;
import com.ralnono.gkd.contacts.RequestMethods;

/**
 * 个人信息界面: shows the signed-in user (/user/view) and saves nickname, sex and signature
 * (/user/update).
 */
public class EditPersonalforActivity extends BaseActivity {
    private TextView tv_username;
    private EditText et_nickname;
    private EditText et_signature;
    private RadioGroup rg_sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personalfor);
        initView();
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.personal_info);
        tv_username = findViewById(R.id.tv_username);
        et_nickname = findViewById(R.id.et_nickname);
        et_signature = findViewById(R.id.et_signature);
        rg_sex = findViewById(R.id.rg_sex);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    @Override
    protected void init() {
        super.init();
        showpDialog();
        // ret 0 means success; any other value shows the server's message instead.
        RequestMethods.userCurrent(bean -> {
            hidepDialog();
            if (bean.ret == 0) {
                show(bean.data);
            } else {
                showToast(bean.message);
            }
        });
    }

    /**
     * Any sex value other than "b", null included, checks the male button.
     */
    private void show(UserInfoBean user) {
        // The username is shown, falling back to the nickname when username is null.
        tv_username.setText(user.username != null ? user.username : user.nickname);
        et_nickname.setText(user.nickname);
        et_signature.setText(user.signature);
        // a 男 b 女
        rg_sex.check("b".equals(user.sex) ? R.id.rb_female : R.id.rb_male);
    }

    private void save() {
        showpDialog();
        // This is the reverse of show: female gives "b", and any other checked state, none
        // included, gives "a".
        String sex = rg_sex.getCheckedRadioButtonId() == R.id.rb_female ? "b" : "a";
        // The first argument is sent as null; only the three edited values are filled in.
        RequestMethods.userUpdate(null, et_nickname.getText().toString().trim(), sex,
                et_signature.getText().toString().trim(), bean -> {
                    hidepDialog();
                    if (bean.ret == 0) {
                        show(bean.data);
                        showToast(R.string.set_success);
                    } else {
                        showToast(bean.message);
                    }
                });
    }
}
