/*
 * Base activity that sends page views, events and errors to the application's Statistics object,
 * runs a Flurry session between onStart and onStop when a Flurry id is configured, and runs
 * ExecutingAsyncTask work off the UI thread. Each of the three execute methods wraps the task in
 * an AsyncTask: beforeExecute runs on the UI thread, executeAsync runs on a worker thread, and
 * then afterExecute or an error path runs back on the UI thread. They differ in what the user
 * sees: nothing, an error dialog only, or a loading dialog plus an error dialog. The destroyed
 * flag, set in onDestroy, stops both dialog paths from touching a finished activity's window.
 */
package com.calnelio.framework;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calnelio.framework.executing.ExecutingAsyncTask;
import com.calnelio.framework.executing.ExecutingException;
import com.flurry.android.FlurryAgent;

/**
 * T is the concrete application type a subclass expects; the cast in onCreate is unchecked, so it
 * is only as correct as the subclass's choice of T.
 */
public abstract class BaseActivity<T extends BaseApplication> extends FragmentActivity {

	/**
	 * Null until onCreate runs; every statistics method below dereferences it, so none of them may
	 * be called before super.onCreate.
	 */
	protected T application;

    private boolean flurryEnabled = false;
    private boolean analyticsEnabled = false;
    /**
     * Set in onDestroy (also on rotation): a task that ends later shows and dismisses no dialog.
     */
    private boolean destroyed = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because of erasure this cast checks only for BaseApplication at runtime; a wrong T shows
        // up later, where subclass code uses the value as its own T.
        application = (T) getApplication();
        if(application.getAnalyticsId()!=null && !application.getAnalyticsId().trim().equals("")){
            analyticsEnabled = true;
        }
        // A blank id such as "  " counts as absent, so Flurry stays off and onStart and onStop
        // skip it.
        if(application.getFlurryId()!=null && !application.getFlurryId().trim().equals("")){
            flurryEnabled = true;
        }
        // Logs one page view per created instance, keyed by the concrete subclass's canonical
        // name, so a recreated activity logs again.
        onPageView(this.getClass().getCanonicalName());
    }

    protected void onError(Exception e) {
        application.getStatistics().logException(e);
    }

    protected void onStart() {
        super.onStart();
        if(flurryEnabled){
            try {
                // The version name is set before onStartSession so the session carries it; if the
                // lookup fails, the error goes to Flurry and the session still starts.
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                FlurryAgent.setVersionName(info.versionName);
            } catch (Exception e) {
                FlurryAgent.onError("error_onStart", e.getMessage(), BaseActivity.class.getCanonicalName());
            }
            FlurryAgent.onStartSession(this, application.getFlurryId());
        }
    }

    protected void onStop() {
        super.onStop();
        if(flurryEnabled){
            // Closes the session opened in onStart, keeping the two calls paired for each visible
            // period.
            FlurryAgent.onEndSession(this);
        }

    }

    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Layout for the loading dialog of executeAsync; subclasses override it to change the waiting
     * screen.
     */
    protected int getLoadingViewId(){
        return R.layout.simple_loading;
    }

    public void onPageView(String pageUrl) {
        application.getStatistics().logPageView(pageUrl);
    }

    public void onEvent(String eventId) {
        application.getStatistics().logEvent(eventId);
    }

    public void onEvent(String event, String... params) {
        application.getStatistics().logEvent(event, params);
    }

    /**
     * Runs the task with no UI of its own. On failure, runnable.onError is called on the worker
     * thread, and then the onError Runnable runs on the UI thread instead of afterExecute, whether
     * or not the activity has been destroyed.
     */
    public void executeAsyncHidden(final ExecutingAsyncTask runnable, final Runnable onError){

        new AsyncTask<Void, Void, Void>(){

            // Written on the worker thread and read in onPostExecute; AsyncTask makes the write
            // visible there, and a non-null value selects the error path.
            ExecutingException exception = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                runnable.beforeExecute();
            }

            /**
             * Основные действия, производимые во время выполнения
             */
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    runnable.executeAsync();
                } catch (ExecutingException e) {
                    e.printStackTrace();
                    runnable.onError(e);
                    exception = e;
                }
                return null;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            /**
             * Действия, производимые после окончания выполнения
             */
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(exception==null){
                    runnable.afterExecute();
                }else{
                    onError.run();
                }
            }

        }.execute();

    }

    /**
     * Like executeAsync, but with no loading dialog, so progress display is left to the task's
     * beforeExecute and afterExecute. A failure still produces the error dialog unless the
     * activity is destroyed.
     */
    public void executeAsyncCustomProgress(final ExecutingAsyncTask runnable){

        new AsyncTask<Void, Void, Void>(){

            ExecutingException exception = null;


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                runnable.beforeExecute();
            }

            /**
             * Основные действия, производимые во время выполнения
             */
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    runnable.executeAsync();
                } catch (ExecutingException e) {
                    e.printStackTrace();
                    runnable.onError(e);
                    exception = e;
                }
                return null;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            /**
             * Действия, производимые после окончания выполнения
             */
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(exception==null){
                    runnable.afterExecute();
                }else if(!destroyed){
                    // Built from BaseActivity.this, so the dialog belongs to this activity's
                    // window; that is why the destroyed check above has to come first.
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);

                    // Retry is offered only when both the task and the exception allow it;
                    // otherwise a single back button leads to onCancel.
                    if(runnable.allowRepeat() && exception.isCanRepeat()){
                        builder.setMessage(exception.getUserMessage()+"\nПовторить попытку?");
                        builder.setPositiveButton("Да", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Retry goes through executeAsync, not this method, so the second
                                // attempt shows the standard loading dialog. It starts a new
                                // AsyncTask with the same runnable, so beforeExecute runs again.
                                executeAsync(runnable);
                            }
                        });
                        builder.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                runnable.onCancel();
                            }
                        });
                    }else{
                        builder.setMessage(exception.getUserMessage());
                        builder.setNegativeButton("Назад", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                runnable.onCancel();
                            }
                        });
                    }

                    builder.setCancelable(true);
                    // The back key or a touch outside the dialog ends the same way as the negative
                    // button, so every way out except retry reaches onCancel.
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            runnable.onCancel();
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }

            }
        }.execute();
    }


    /**
     *  Выполняет запуск в отдельном потоке
     */
    public void executeAsync(final ExecutingAsyncTask runnable){

        // A new AsyncTask is built on every call because one instance can execute only once; the
        // retry button depends on this to restart the same runnable.
        new AsyncTask<Void, Void, Void>(){

            ExecutingException exception = null;

            // Окно ожидания
            Dialog dialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                runnable.beforeExecute();
                // Uses a full-screen light theme with no title bar. show() runs before
                // setContentView, so the loading layout is attached to a window that is already
                // visible.
                dialog = new Dialog(BaseActivity.this, android.R.style.Theme_Light_NoTitleBar);
                dialog.show();
                dialog.setCancelable(true);
                dialog.setContentView(getLoadingViewId());
                // Cancelling the loading dialog calls cancel(true), which interrupts the worker
                // thread and makes AsyncTask call onCancelled instead of onPostExecute. Neither
                // afterExecute nor the error dialog follows, and executeAsync itself stops only if
                // it reacts to the interrupt.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        cancel(true);
                        runnable.onCancel();
                        dialog.dismiss();
                    }
                });
            }

            /**
             * Основные действия, производимые во время выполнения
             */
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    runnable.executeAsync();
                } catch (ExecutingException e) {
                    e.printStackTrace();
                    runnable.onError(e);
                    exception = e;
                }
                return null;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            /**
             * Действия, производимые после окончания выполнения
             */
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(exception==null){
                    runnable.afterExecute();
                }else if(!destroyed){
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);

                    // Same retry choice as in executeAsyncCustomProgress; the retry call starts a
                    // new task with its own loading dialog.
                    if(runnable.allowRepeat() && exception.isCanRepeat()){
                        builder.setMessage(exception.getUserMessage()+"\nПовторить попытку?");
                        builder.setPositiveButton("Да", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                executeAsync(runnable);
                            }
                        });
                        builder.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                runnable.onCancel();
                            }
                        });
                    }else{
                        builder.setMessage(exception.getUserMessage());
                        builder.setNegativeButton("Назад", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                runnable.onCancel();
                            }
                        });
                    }

                    builder.setCancelable(true);
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            runnable.onCancel();
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                // Dismisses the loading dialog on both paths, after any error dialog has already
                // been shown. A destroyed activity has closed its windows already.
                if(!destroyed)
                    dialog.dismiss();
            }
        }.execute();
    }

}
