/*
 * Base screen that the other screens extend, giving them one reusable toast, one loading dialog, a
 * tracked alert dialog, a permission request helper and banner ads. onCreate styles the window and
 * hides the action bar. It must also create adManager before loadAd or onDestroy use it. The
 * lifecycle hooks clean up shared state: onPause closes the loading dialog, onStop cancels the
 * toast and dismisses the alert, and onDestroy drops references and tears down ads.
 * showLoadingDialog can tie the dialog to an AsyncTask, so cancelling the dialog cancels the task.
 */
package com.ixvato.photopiclens.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.control.LoadingDialog;
import com.ixvato.photopiclens.util.AdManager;

public class BaseActivity extends AppCompatActivity {
    /**
     * Single loading dialog per screen, created lazily by showLoadingDialog and set back to null
     * by dismissLoadingDialog and onDestroy, so a null field means none exists.
     */
    protected LoadingDialog loadingDialog;
    /**
     * One Toast reused for every message, so a new showToast call replaces the current text
     * instead of queuing another toast.
     */
    private Toast toast;
    /**
     * Holds only the most recently shown dialog from showAlertDialog, which is the one onStop
     * dismisses; earlier dialogs are no longer referenced.
     */
    private AlertDialog alertDialog;
    /**
     * Package-private so subclasses in this package call adManager.loadBannerAd directly; it stays
     * null until onCreate runs.
     */
    AdManager adManager;

    public final void cancelToast() {
        try {
            // Any exception here, including one from getView, is caught and printed rather than
            // thrown.
            if (toast != null && toast.getView().isShown())
                toast.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoadingDialog() {
        try {
            if (this.loadingDialog != null) {
                // After cancel the field is cleared, so the next showLoadingDialog builds a new
                // dialog with the new message instead of reusing this one.
                this.loadingDialog.cancel();
                this.loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAd() {
        try {
            // Needs a view with id adViewArea in the current layout; if it is absent or adManager
            // is still null, the exception is printed and no ad loads.
            LinearLayout adLayout = findViewById(R.id.adViewArea);
            this.adManager.loadBannerAd(this, adLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * If the user has denied this permission before, a dialog explains why and the request is made
     * only when OK is pressed. Cancel has no listener, so it just closes the dialog.
     * requestCode comes back with the result.
     */
    protected void requestPermissionWithRationale (final String permission, String rationaleMessage,
                                                   final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            this.showAlertDialog(
                    getString(R.string.permission_title_rationale), rationaleMessage,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Request is made from the OK button only, so the result arrives only
                            // if the user accepts the explanation.
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{permission}, requestCode);
                        }
                    }, getString(R.string.label_ok),
                    null ,getString(R.string.label_cancel));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    protected void showAlertDialog(String title, String message,
                                   DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   String positiveText,
                                   DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);

        // Replaces the stored reference without dismissing a dialog that may still be open from an
        // earlier call.
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showLoading() {
        this.showLoadingDialog("", null, null);
    }

    public void showLoadingWithMessage(String msg) {
        this.showLoadingDialog(msg, null, null);
    }

    public void showLoadingDialog(String message, DialogInterface.OnKeyListener onKeyListener, AsyncTask<?, ?, ?> task) {
        try {
            // Early return while a dialog is visible: the new message, key listener and task from
            // this call are all ignored.
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                return;
            }
            // A dialog that exists but is hidden is reused with its original message; the message
            // argument only takes effect when a new dialog is built.
            if (this.loadingDialog == null) {
                this.loadingDialog = new LoadingDialog(this, message);
                this.loadingDialog.setCanceledOnTouchOutside(false);
            }

            if (onKeyListener != null) {
                this.loadingDialog.setOnKeyListener(onKeyListener);
            }
            this.loadingDialog.show();
            // Cancel listener is attached only when a task is given; if none is given, a listener
            // from an earlier call on the same dialog stays in place.
            if (task != null) {
                this.loadingDialog.setOnCancelListener(new BaseActivity.TaskCancelListener(task));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoadingDialogWithTask(String message, AsyncTask<?, ?, ?> task) {
        this.showLoadingDialog(message, null, task);
    }

    public final void showToast(CharSequence msg) {
        try {
            if (this.toast == null) {
                // Created once with the application context and empty text; each later call only
                // changes the text through setText.
                this.toast = Toast.makeText(this.getApplicationContext(), "", Toast.LENGTH_SHORT);
            }
            if (this.toast != null) {
                // Cancels a toast that is still on screen before showing again, so the current
                // message is cut off and replaced by msg.
                if (this.toast.getView() != null && this.toast.getView().isShown()) {
                    this.toast.cancel();
                }
                this.toast.setText(msg);
                this.toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onBackPressed() {
        // Back is handled by the superclass first, and a loading dialog that is still open is then
        // closed and dropped.
        super.onBackPressed();
        try {
            if (this.loadingDialog != null) {
                this.dismissLoadingDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status bar colour can only be set from API 21, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.md_black_1000));
        }
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }
        // loadAd and onDestroy need adManager set, so subclasses must call super.onCreate before
        // loading ads.
        adManager = new AdManager();
        // Requests garbage collection and finalization; the same pair runs again in onDestroy,
        // onPause and onResume.
        System.gc();
        System.runFinalization();
    }

    protected void onDestroy() {
        super.onDestroy();
        this.toast = null;
        this.loadingDialog = null;
        // Depends on adManager from onCreate; if onCreate never reached that line, this throws.
        adManager.destroyAds();
        System.gc();
        System.runFinalization();
    }

    protected void onPause() {
        super.onPause();
        // Any loading dialog is closed and dropped whenever the screen pauses, so work still
        // running after resume must call showLoadingDialog again to show progress.
        this.dismissLoadingDialog();
        System.gc();
        System.runFinalization();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    protected void onResume() {
        super.onResume();
        System.gc();
        System.runFinalization();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void onStop() {
        // Toast is cancelled before super.onStop and the tracked alert dialog is dismissed after
        // it, so neither stays visible once the screen is stopped.
        if (this.toast != null)
            this.cancelToast();
        super.onStop();
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
    }

    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    // Cancels the given task when the loading dialog is cancelled.
    private class TaskCancelListener implements DialogInterface.OnCancelListener {
        AsyncTask<?, ?, ?> task;

        public TaskCancelListener(AsyncTask<?, ?, ?> task) {
            this.task = task;
        }

        public void onCancel(DialogInterface dialog) {
            // Passing true lets AsyncTask interrupt the task's thread if it is already running, as
            // well as stopping it before it starts.
            this.task.cancel(true);
        }
    }
}
