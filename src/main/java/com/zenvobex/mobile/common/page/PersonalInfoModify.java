/*
 * Single-field editor started for a result. The "InputType" extra (3 nickname, 4 phone, 5 email)
 * picks the title and the check applied to the input. The right title-bar button trims the text,
 * rejects empty input and validates it by type. On success it returns the text under "strInput"
 * with a result code equal to the type, then finishes. For any other type the title stays
 * unchanged and the button returns nothing.
 */
package com.zenvobex.mobile.common.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.activity.CommonBaseActivity;
import com.zenvobex.mobile.common.tools.StringTool;

public class PersonalInfoModify extends CommonBaseActivity{

    Context CONTEXT = this;
    EditText etInput;
    int InputType;
    String strInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info_modify);
        // Defaults to 0 when the extra is missing. 0 matches none of the cases, so the title is
        // not changed and the button never returns a result.
        InputType = getIntent().getIntExtra("InputType",0);
        preWidget();
        preParam();
        setListener();
    }

    private void setListener(){
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before every check, so "  Tom " is validated and returned as
                // "Tom".
                strInput = etInput.getText().toString().trim();
                // Empty or all-space input stops here with a toast, so a returned value is never
                // empty.
                if(strInput.length()==0){
                    showToastMsg("请输入正确内容");
                }
                else {
                    Intent intent = new Intent(CONTEXT, PersonalInfoBase.class);
                    intent.putExtra("strInput", strInput);
                    switch (InputType) {
                        case 3:
                            if (!judgeNickname(strInput)) {
                                showToastMsg("昵称长度为6到18位");
                            } else {
                                // The result code equals InputType, which matches the request code
                                // PersonalInfoBase used. That screen checks data for null rather
                                // than this code.
                                setResult(3, intent);
                                finish();
                            }
                            break;
                        case 4:
                            if (!StringTool.mobileFormat(strInput)) {
                                showToastMsg("请输入正确的手机号");
                            } else {
                                setResult(4, intent);
                                finish();
                            }
                            break;
                        case 5:
                            if (!StringTool.emailFormat(strInput)) {
                                showToastMsg("请输入正确的邮箱地址");
                            } else {
                                setResult(5, intent);
                                finish();
                            }
                            break;
                        default:
                            break;
                    }
                }

            }
        });
    }

    private boolean judgeNickname(String strNickname){
        // Accepts 1 to 18 characters. The input is already trimmed and non-empty here, so only the
        // upper limit of 18 can reject it; 19 characters fail.
        return strNickname != null && strNickname.length() >= 1 && strNickname.length() <= 18;
    }

    private void preParam(){
        // The right button is shown for every type, but only types 3 to 5 get the send background
        // and a title.
        btnRight.setVisibility(View.VISIBLE);
        switch (InputType){
            case 3:
                tvTitle.setText("修改昵称");
                btnRight.setBackgroundResource(R.drawable.btn_send);
                break;
            case 4:
                tvTitle.setText("修改手机号");
                btnRight.setBackgroundResource(R.drawable.btn_send);
                break;
            case 5:
                tvTitle.setText("修改邮箱");
                btnRight.setBackgroundResource(R.drawable.btn_send);
                break;
            default:
                break;
        }
    }

    private void preWidget(){
        etInput = (EditText) findViewById(R.id.et_Input_setting_modify_input_info);
    }
}
