/*
 * Stand-in for the membership (billing) screen, which is not rebuilt: it shows the membership as
 * not bought, and a purchase is never made.
 */
package com.galvivo.module.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class ActivityMember extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityMember.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Billing is not available here: nothing is ever bought. */
    public static boolean isPaid() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView status = new TextView(this);
        status.setText(isPaid() ? "会员已开通" : "会员未开通");
        setContentView(status);
    }
}
