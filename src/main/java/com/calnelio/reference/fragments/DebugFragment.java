/*
 * A debug screen whose button runs a background task that logs, sleeps for five seconds and then
 * always throws an ExecutingException. The overridden loading hooks follow the same pattern:
 * loadInBackground also sleeps and then throws, and the show/hide hooks log each call and switch
 * the visibility of the content and progress views inflated in onCreateView. needLoading returns
 * false.
 */
package com.calnelio.reference.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnelio.framework.executing.ExecutingAsyncTask;
import com.calnelio.framework.executing.ExecutingException;
import com.calnelio.reference.BasicLoadableFragment;
import com.calnelio.reference.R;

public class DebugFragment extends BasicLoadableFragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_debug, container, false);
        res.findViewById(R.id.actionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press builds a new task object and passes it to the inherited executeAsync.
                // Its before and after hooks only log, so the throw at the end of its body is the
                // only outcome it produces.
                executeAsync(new ExecutingAsyncTask() {
                    @Override
                    public void executeAsync() throws ExecutingException {
                        Log.d("MOBIUM", this.getClass().getName() + ": loadInBackground1_1");
                        try {
                            // Holds the worker for five seconds. An interrupt is only printed, and
                            // the method still goes on to the second log line and the throw.
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Log.d("MOBIUM", this.getClass().getName() + ": loadInBackground1_2");

                        // The body never returns normally. Every run ends in this exception, whose
                        // message is fixed.
                        throw new ExecutingException("TestMessage", true);
                    }

                    @Override
                    public void afterExecute() {
                        Log.d("MOBIUM", this.getClass().getName() + ": afterExecute");
                    }

                    @Override
                    public void beforeExecute() {
                        Log.d("MOBIUM", this.getClass().getName() + ": beforeExecute");
                    }
                });
            }
        });
        return res;
    }

    @Override
    protected boolean needLoading() {
        return false;
    }

    @Override
    protected void loadInBackground() throws ExecutingException {
        // Same sequence as the button task: log, sleep five seconds, log, then always throw
        // instead of loading anything.
        Log.d("MOBIUM", this.getClass().getName() + ": loadInBackground1");
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d("MOBIUM", this.getClass().getName() + ": loadInBackground2");

        throw new ExecutingException("TestMessage", true);
    }

    @Override
    protected void afterLoaded() {
        Log.d("MOBIUM", this.getClass().getName() + ": afterLoaded");
    }

    @Override
    protected void hideContent() {
        Log.d("MOBIUM", this.getClass().getName() + ": hideContent");
        // getView() returns the root inflated in onCreateView, so these hooks depend on
        // onCreateView having run first. Before that, the call returns null.
        this.getView().findViewById(R.id.contentView).setVisibility(View.GONE);
    }

    @Override
    protected void showContent() {
        Log.d("MOBIUM", this.getClass().getName() + ": showContent");
        this.getView().findViewById(R.id.contentView).setVisibility(View.VISIBLE);
    }

    @Override
    protected void showProgress() {
        Log.d("MOBIUM", this.getClass().getName() + ": showProgress");
        // progressView and contentView are toggled separately, so each hook changes only its own
        // view.
        this.getView().findViewById(R.id.progressView).setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideProgress() {
        Log.d("MOBIUM", this.getClass().getName() + ": hideProgress");
        this.getView().findViewById(R.id.progressView).setVisibility(View.GONE);
    }
}
