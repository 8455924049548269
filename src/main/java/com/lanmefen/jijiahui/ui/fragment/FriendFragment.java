/*
 * Inflates the friend layout into a fragment and does nothing else: creation, view setup and click
 * handling are all empty, and a static accessor hands out one shared instance.
 */
package com.lanmefen.jijiahui.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanmefen.jijiahui.R;

public class FriendFragment extends Fragment implements View.OnClickListener {
    private static FriendFragment mFragment;

    class Animal{
        /**
         * Dog below overrides only this no-argument move; the int and String overloads are
         * inherited by Dog unchanged.
         */
        public void move(){
            StringBuffer sb  = new StringBuffer();
        }

        public void move(int x){

        }

        public void move(String s){

        }
    }

    class Dog extends Animal{
        public void move(){

        }
    }

    public FriendFragment(){
    }

    /**
     * Builds the fragment on the first call and returns that same cached instance on every later
     * call, because the field is static.
     */
    public static FriendFragment getInstance() {
        if (mFragment == null) mFragment = new FriendFragment();
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View view) {

    }
}
