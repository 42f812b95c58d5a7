/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), a sign-in and data cloud service that can't be had here.
 * Not the real SDK: only the members the app calls. The error of a failed stand-in call.
 */
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    public BmobException(String message) {
        super(message);
    }
}
