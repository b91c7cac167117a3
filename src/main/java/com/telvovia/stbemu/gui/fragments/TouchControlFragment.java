/*
 * Shows a touch surface that reads gestures and has one button that sends the activity to page 0.
 * onCreateView inflates and binds the layout and attaches the gesture listener to the root view,
 * and onDestroyView releases the bindings. start, stop and raise act on the bound layout, so they
 * only work between those two calls.
 */
package com.telvovia.stbemu.gui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.gui.GestureTouchListener;
import com.telvovia.stbemu.interfaces.ControlActions;
import com.vasilchmax.R;

public class TouchControlFragment extends Fragment implements View.OnClickListener, ControlActions {

    @BindView(R.id.touch_control_layout)
    ViewGroup mTouchControlLayout;

    @BindView(R.id.switch_to_touch)
    ImageButton mSwitchToTouch;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View v = inflater.inflate(R.layout.touch_control_fragment, container, false);
        this.unbinder = ButterKnife.bind(this, v);
        v.setOnTouchListener(new GestureTouchListener());
        // The switch button uses this method reference, so the empty onClick below never handles
        // it.
        mSwitchToTouch.setOnClickListener(this::onSwitchClicked);
        return v;
    }

    /**
     * Throws ClassCastException if the host activity is not a MainActivity.
     */
    final void onSwitchClicked(View v) {
        ((MainActivity) getActivity()).showPage(0, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @Override
    public void start() {
        this.mTouchControlLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void stop() {
        this.mTouchControlLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void raise() {
        this.mTouchControlLayout.bringToFront();
        this.mTouchControlLayout.requestFocus();
    }

    @Override
    public void resume() {}

    @Override
    public void onClick(View v) {}
}
