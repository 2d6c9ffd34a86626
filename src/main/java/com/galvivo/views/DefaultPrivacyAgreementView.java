/*
 * Shows the privacy notice string with two bracketed phrases turned into coloured, tappable links:
 * the first bracket pair opens the agreement URL and the last opens the privacy URL. Both open in
 * ActivitySimpleWeb with the app name added as a "name" query parameter. The URLs are read when a
 * link is tapped, not when the view is built, so the setters can be called at any time before the
 * user taps.
 */
package com.galvivo.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvivo.base.R;

import app.url.UrlEncoder;

import app.drawable.AppContext;

public class DefaultPrivacyAgreementView extends RelativeLayout {

    private View rootView;

    private AgreementViewHolder holder;

    private String agreementUrl;
    private String privacyUrl;

    static class AgreementViewHolder {
        TextView textView;

        AgreementViewHolder(View view) {
            textView = view.findViewById(R.id.tv_agreement);
        }
    }

    public DefaultPrivacyAgreementView(Context context) {
        super(context);
        initView();
    }

    public DefaultPrivacyAgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DefaultPrivacyAgreementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.default_privacy_agreement_view, this);
        holder = new AgreementViewHolder(rootView);
        holder.textView.setText(highlightLinks(getContext().getString(R.string.privacy_agreement_text)));
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Each span runs from the index of "[" up to, but not including, "]": in "Read [Terms] and
     * [Privacy]" the first span covers "[Terms", and the brackets stay in the shown text. If a
     * bracket is missing, indexOf returns -1 and setSpan throws, so the catch returns the text
     * without links. With a single bracket pair, the first and last lookups match the same range,
     * so both link types sit on that one phrase.
     */
    private CharSequence highlightLinks(CharSequence text) {
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.agreement_link_color)), text.toString().indexOf("["), text.toString().indexOf("]"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new LinkSpan(1), text.toString().indexOf("["), text.toString().indexOf("]"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.agreement_link_color)), text.toString().lastIndexOf("["), text.toString().lastIndexOf("]"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new LinkSpan(2), text.toString().lastIndexOf("["), text.toString().lastIndexOf("]"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return builder;
        } catch (Exception e) {
            return text;
        }
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    /**
     * Declared as an inner class so onClick can reach the outer view's getContext and its current
     * URL fields.
     */
    public class LinkSpan extends ClickableSpan {

        int linkType;

        public LinkSpan(int linkType) {
            this.linkType = linkType;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (linkType == 2) {
                // Only the stored URL goes through UrlEncoder; "?name=" and the app name are
                // appended as they are.
                ActivitySimpleWeb.start(getContext(), UrlEncoder.encode(privacyUrl) + "?name=" + AppContext.getResources().getString(R.string.app_name));
            } else if (linkType == 1) {
                ActivitySimpleWeb.start(getContext(), UrlEncoder.encode(agreementUrl) + "?name=" + AppContext.getResources().getString(R.string.app_name));
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Turns off the underline and forces the link colour after the default styling, so the
            // link shows in agreement_link_color rather than the theme's link colour.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(AppContext.getColor(R.color.agreement_link_color));
        }
    }
}
