/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), a sign-in and data cloud service that can't be had here.
 * Not the real SDK: only the members the app calls. Called back on the main thread.
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class FetchUserInfoListener<T> {
    public abstract void done(T result, BmobException e);
}
