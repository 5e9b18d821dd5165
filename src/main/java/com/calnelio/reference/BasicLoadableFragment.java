/*
 * Runs the load cycle for data screens. onActivityCreated either starts performLoading or, when
 * needLoading says no, shows the content at once; both paths end in afterLoaded, which by default
 * calls afterPrepared. performLoading wraps loadInBackground in an ExecutingAsyncTask and hands it
 * to the dashboard activity, visibly or silently. Subclasses supply the content and progress
 * views; when these are null, the show and hide calls do nothing.
 */
package com.calnelio.reference;

import android.os.Bundle;
import android.view.View;

import com.calnelio.framework.executing.ExecutingAsyncTask;
import com.calnelio.framework.executing.ExecutingException;

/**
 * A screen whose data loads in the background. While loading, the progress view shows and the
 * content view hides; a failure shows the activity's error dialog with repeat, or, for silent
 * loading, goes to onSilentError.
 */
public abstract class BasicLoadableFragment extends BasicContentFragment {
    /**
     * Set after the first finished load or the first no-load preparation. It lasts as long as the
     * fragment instance, across view recreation, and so tells alreadyLoaded apart from
     * doesntNeedLoading.
     */
    private boolean loaded = false;

    protected abstract boolean needLoading();

    protected abstract void loadInBackground() throws ExecutingException;

    protected void afterLoaded() {
        afterPrepared();
    }

    /**
     * Runs once the data is there, however it came.
     */
    protected void afterPrepared() {
    }

    /**
     * The first view of a fragment that has its data without loading.
     */
    protected void doesntNeedLoading() {
        afterLoaded();
    }

    /**
     * A view made again (e.g. back from another screen) over data already loaded.
     */
    protected void alreadyLoaded() {
        afterLoaded();
    }

    protected boolean isSilentLoading() {
        return false;
    }

    protected void onSilentError(ExecutingException e) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (needLoading()) {
            performLoading();
        } else {
            hideProgress();
            showContent();
            if (loaded) {
                alreadyLoaded();
            } else {
                loaded = true;
                doesntNeedLoading();
            }
        }
    }

    protected void performLoading() {
        // Without an activity there is no dashboard to run the task, so the load is skipped
        // altogether.
        if (getActivity() == null)
            return;
        // Silent loading leaves the old content on screen and only adds the progress view.
        if (!isSilentLoading())
            hideContent();
        showProgress();
        // A one-slot array lets the anonymous task pass the failure to the silent error callback,
        // since locals captured by inner classes must be final.
        final ExecutingException[] error = new ExecutingException[1];
        ExecutingAsyncTask task = new ExecutingAsyncTask() {
            @Override
            public void executeAsync() throws ExecutingException {
                loadInBackground();
            }

            @Override
            public void onError(ExecutingException e) {
                error[0] = e;
            }

            @Override
            public void afterExecute() {
                // With no view, the user has left the screen during the load; views are not
                // touched, afterLoaded is not called and loaded stays as it was.
                if (getView() == null)
                    return;
                loaded = true;
                hideProgress();
                showContent();
                afterLoaded();
            }

            @Override
            public void onCancel() {
                if (getView() != null)
                    hideProgress();
            }
        };
        if (isSilentLoading()) {
            getDashboardActivity().executeAsyncHidden(task, new Runnable() {
                @Override
                public void run() {
                    // error[0] holds whatever onError stored, and is null if onError was never
                    // called.
                    if (getView() != null) {
                        hideProgress();
                        onSilentError(error[0]);
                    }
                }
            });
        } else {
            getDashboardActivity().executeAsyncCustomProgress(task);
        }
    }

    protected View getContentView() {
        return null;
    }

    protected View getProgressView() {
        return null;
    }

    protected void showContent() {
        setVisibility(getContentView(), View.VISIBLE);
    }

    protected void hideContent() {
        setVisibility(getContentView(), View.GONE);
    }

    protected void showProgress() {
        setVisibility(getProgressView(), View.VISIBLE);
    }

    protected void hideProgress() {
        setVisibility(getProgressView(), View.GONE);
    }

    private static void setVisibility(View view, int visibility) {
        if (view != null)
            view.setVisibility(visibility);
    }

    public void executeAsync(ExecutingAsyncTask task) {
        getDashboardActivity().executeAsync(task);
    }
}
