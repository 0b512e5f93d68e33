/*
 * Base for fragments that inflate a layout given by getLayoutId and bind annotated view fields to
 * it with ButterKnife. The binding made in onCreateView is released in onDestroyView, which nulls
 * the bound fields.
 */
package com.sm.autocleaner.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null layout id falls back to the default Fragment view, and no binding is made.
        if (getLayoutId() == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, bound views such as rvAppList read as null, which background tasks that
        // finish later must check.
        unbinder.unbind();
    }

    //this method will return the layout id of particular fragment
    public abstract Integer getLayoutId();

}
