/*
 * Takes a successful string response, stores its payload as the fragment's avatar address, and
 * loads that address into the fragment's avatar view through Glide.
 */
package com.velrevex.evaluation.ui.fragment;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.velrevex.evaluation.http.glide.GlideApp;
import com.velrevex.evaluation.http.model.HttpData;

final class AvatarCallback extends HttpCallback<HttpData<String>> {
    final MeFragmentNew fragment;

    AvatarCallback(MeFragmentNew fragment, OnHttpListener listener) {
        super(listener);
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(HttpData<String> data) {
        // The fragment's fields are package-private, so this callback writes the address straight
        // into the fragment.
        this.fragment.mAvatarUrl = data.getData();
        GlideApp.with(this.fragment.getActivity()).load(this.fragment.mAvatarUrl).into(this.fragment.mImageView);
    }
}
