// Stand-in for com.hjq.base.BaseDialog (AndroidProject base library); only the members the app and its dialogs call.
package com.hjq.base;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

public class BaseDialog extends AppCompatDialog {

    /** 动画样式：跟随主题 / 缩放 / 吐司 / 底部弹出 */
    public static final int ANIM_DEFAULT = -1;
    /**
     * The scale and bottom styles map to framework animations in this stub, while the library
     * points them at animation styles of its own.
     */
    public static final int ANIM_SCALE = android.R.style.Animation_Dialog;
    public static final int ANIM_TOAST = android.R.style.Animation_Toast;
    public static final int ANIM_BOTTOM = android.R.style.Animation_InputMethod;

    public BaseDialog(Context context) {
        super(context);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class Builder<B extends Builder> {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;
        private OnKeyListener mOnKeyListener;
        private int mAnimStyle = ANIM_DEFAULT;
        private int mGravity = -1;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int id) {
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                mWidth = params.width;
                mHeight = params.height;
            }
            return (B) this;
        }

        public B setAnimStyle(int id) {
            mAnimStyle = id;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        public B setText(@IdRes int id, CharSequence text) {
            ((TextView) findViewById(id)).setText(text);
            return (B) this;
        }

        public <V extends View> B setOnClickListener(@IdRes int id, OnClickListener<V> listener) {
            findViewById(id).setOnClickListener(v -> listener.onClick(mDialog, (V) v));
            return (B) this;
        }

        public B setOnKeyListener(OnKeyListener listener) {
            mOnKeyListener = listener;
            return (B) this;
        }

        /** 创建对话框（子类可以在此之前设置好内容） */
        public BaseDialog create() {
            mDialog = new BaseDialog(mContext);
            if (mContentView.getParent() != null) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            mDialog.setCanceledOnTouchOutside(mCancelable);
            if (mOnKeyListener != null) {
                mDialog.setOnKeyListener((d, keyCode, event) -> mOnKeyListener.onKey(mDialog, event));
            }
            Window window = mDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = mWidth;
                params.height = mHeight;
                if (mGravity != -1) {
                    params.gravity = mGravity;
                }
                if (mAnimStyle != ANIM_DEFAULT) {
                    params.windowAnimations = mAnimStyle;
                }
                window.setAttributes(params);
            }
            return mDialog;
        }

        public BaseDialog show() {
            if (mDialog == null) {
                create();
            }
            mDialog.show();
            return mDialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public Context getContext() {
            return mContext;
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        public View getContentView() {
            return mContentView;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return (V) mContentView.findViewById(id);
        }
    }

    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, V view);
    }

    public interface OnKeyListener {
        boolean onKey(BaseDialog dialog, KeyEvent event);
    }
}
