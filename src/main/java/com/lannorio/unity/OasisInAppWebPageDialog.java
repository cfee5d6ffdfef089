/*
 * Shows a web page in a dialog built entirely in code. A dimmed full-screen overlay holds a
 * centered, rounded white panel with a title bar and close button, a thin load-progress bar and a
 * WebView. The build runs on the UI thread through runOnUiThread and replaces any earlier page
 * dialog, which is tracked in sDialog. Whichever way the dialog closes, its dismiss listener stops
 * and destroys the WebView and releases sDialog if it still refers to that dialog.
 */
package com.lannorio.unity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * SDK 内置轻量 WebView 弹窗，用于展示协议/隐私等页面。
 */
public final class OasisInAppWebPageDialog {

    /**
     * The page dialog most recently shown; cleared by dismiss or by that dialog's own dismiss
     * listener.
     */
    private static Dialog sDialog;

    private OasisInAppWebPageDialog() {
    }

    public static void show(final Activity activity, final String title, final String url) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A null or blank URL shows nothing; the URL is trimmed before loading.
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        final String pageUrl = url.trim();
        // A blank or null title falls back to the built-in label.
        final String pageTitle =
                title != null && !title.trim().isEmpty() ? title.trim() : "协议";

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the UI thread, as the activity may finish before the runnable runs.
                if (activity.isFinishing()) {
                    return;
                }
                dismiss();

                final float density = activity.getResources().getDisplayMetrics().density;
                // 1dp 取整后的像素值，其余间距按其倍数计算
                final int unit = (int) (0.5f + density);
                // Example: density 2.75 gives unit (int)3.25 = 3, so pad is 36 px rather than 12 ×
                // 2.75 = 33 px; all spacing follows the rounded unit.
                final int pad = unit * 12;
                final LinearLayout root = new LinearLayout(activity);
                root.setOrientation(LinearLayout.VERTICAL);
                root.setBackgroundColor(Color.WHITE);

                LinearLayout header = new LinearLayout(activity);
                header.setOrientation(LinearLayout.HORIZONTAL);
                header.setGravity(Gravity.CENTER_VERTICAL);
                header.setPadding(unit * 14, pad, unit * 10, pad);
                header.setBackgroundColor(Color.parseColor("#F7F7F7"));

                TextView titleView = new TextView(activity);
                titleView.setText(pageTitle);
                titleView.setTextColor(Color.parseColor("#222222"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleView.setSingleLine(true);
                // Zero width with weight 1 lets the single-line title take the space left after
                // the close button.
                header.addView(titleView, new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));

                Button close = new Button(activity);
                close.setText("关闭");
                close.setAllCaps(false);
                close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                close.setTextColor(Color.parseColor("#196A83"));
                int closeH = unit * 6;
                close.setPadding(pad, closeH, pad, closeH);
                // No state animator and zero elevation keep the transparent close button flat,
                // with no shadow on press.
                close.setStateListAnimator(null);
                close.setElevation(0);
                GradientDrawable closeBg = new GradientDrawable();
                closeBg.setColor(Color.TRANSPARENT);
                close.setBackground(closeBg);
                header.addView(close, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                final ProgressBar progressBar = new ProgressBar(activity, null,
                        android.R.attr.progressBarStyleHorizontal);
                progressBar.setMax(100);
                progressBar.setProgress(0);
                // The progress bar is 3 units high and spans the full panel width.
                LinearLayout.LayoutParams progressLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, unit * 3);

                final WebView webView = new WebView(activity);
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                // Overview mode with a wide viewport scales the page to fit the panel width.
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                // A default WebViewClient keeps link navigation inside this WebView instead of
                // passing URLs to other apps.
                webView.setWebViewClient(new WebViewClient());
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        progressBar.setProgress(newProgress);
                        // Hidden once loading reaches 100 and shown again when a later navigation
                        // reports less.
                        progressBar.setVisibility(newProgress >= 100
                                ? View.GONE : View.VISIBLE);
                    }
                });

                root.addView(header, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                root.addView(progressBar, progressLp);
                // Zero height with weight 1 gives the WebView all the panel height below the
                // header and progress bar.
                root.addView(webView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

                FrameLayout overlay = new FrameLayout(activity);
                overlay.setBackgroundColor(Color.parseColor("#99000000"));
                // A clickable overlay absorbs taps on the dim area; with outside-touch cancel off,
                // those taps do nothing.
                overlay.setClickable(true);
                overlay.setFocusable(true);

                DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                // Panel width is 92% of the screen capped at 360 dp, and height is 78% of the
                // screen. For example, 1080 px at density 3 gives min(993, 1080) = 993 px, while
                // 2000 px at density 2 gives min(1840, 720) = 720 px.
                int maxW = Math.min((int) (dm.widthPixels * 0.92f), (int) (360 * density));
                int maxH = (int) (dm.heightPixels * 0.78f);
                FrameLayout.LayoutParams panelLp = new FrameLayout.LayoutParams(maxW, maxH);
                panelLp.gravity = Gravity.CENTER;

                GradientDrawable panelBg = new GradientDrawable();
                panelBg.setColor(Color.WHITE);
                panelBg.setCornerRadius(12 * density);
                // The rounded drawable replaces the plain white background set on root earlier.
                root.setBackground(panelBg);

                overlay.addView(root, panelLp);

                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                // Back closes the dialog; taps outside the panel do not.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(overlay, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        try {
                            webView.stopLoading();
                            webView.destroy();
                        } catch (Exception ignore) {
                        }
                        // Identity check: when show replaces a dialog, the old one's dismiss
                        // listener may run after the new dialog is stored, and it must not clear
                        // that reference.
                        if (sDialog == dialog) {
                            sDialog = null;
                        }
                    }
                });

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                sDialog = dialog;
                dialog.show();
                // Loading starts only after the dialog is shown.
                webView.loadUrl(pageUrl);
            }
        });
    }

    public static void dismiss() {
        // Errors while dismissing are ignored, and the reference is cleared here even before the
        // dismiss listener runs.
        if (sDialog == null) {
            return;
        }
        try {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
        } catch (Exception ignore) {
        }
        sDialog = null;
    }
}
