/*
 * Stand-in for the sign-in service's screen (sign-in is not rebuilt): a name field and a button
 * that signs that user in through UserProvider.
 */
package com.galvivo.user.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galvivo.user.UserProvider;
import com.galvivo.user.net.UserResp;
import com.google.gson.JsonObject;
import com.google.gson.Gson;

public class LoginActivity extends Activity {

    EditText nameInput;

    Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        nameInput = new EditText(this);
        nameInput.setHint("用户名");
        loginButton = new Button(this);
        loginButton.setText("登录");
        loginButton.setOnClickListener(v -> signIn(nameInput.getText().toString().trim()));
        layout.addView(nameInput);
        layout.addView(loginButton);
        setContentView(layout);
    }

    private void signIn(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", name.hashCode() & 0x7fffffff);
        user.addProperty("username", name);
        user.addProperty("nickname", name);
        JsonObject resp = new JsonObject();
        resp.add("user", user);
        UserProvider.getInstance().setUser(new Gson().fromJson(resp, UserResp.class));
        finish();
    }
}
