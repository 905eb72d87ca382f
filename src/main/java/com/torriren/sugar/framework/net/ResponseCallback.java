package com.torriren.sugar.framework.net;

/**
 * Receives one request of {@link HttpClient2}: a start hook before it is sent and a result hook
 * with the answer (or the failure) on the main thread.
 * <p>
 * The screens name the two hooks in several ways, so every name they use is declared here with an
 * empty default; {@link BaseRequest} calls each name of a hook, and a callback overrides the one it
 * uses.
 */
public interface ResponseCallback<T> {

    /** Start hook: the request is about to be sent. */
    default void onStart() {
    }

    default void onRequestStart() {
    }

    default void onLoadStart() {
    }

    default void showProgress() {
    }

    default void onFinish() {
    }

    default void onError() {
    }

    default void onFailure() {
    }

    default void onFailed() {
    }

    default void onRequestError() {
    }

    default void onComplete() {
    }

    /** Result hook: the answer of the server, or the failure, wrapped. */
    default void onResponse(ResponseWrapper<T> response) {
    }

    default void onResult(ResponseWrapper<T> response) {
    }

    default void onComplete(ResponseWrapper<T> response) {
    }

    default void onSuccess(ResponseWrapper<T> response) {
    }

    default void onLoadResult(ResponseWrapper<T> response) {
    }

    default void onLoadSuccess(ResponseWrapper<T> response) {
    }

    default void onLoaded(ResponseWrapper<T> response) {
    }

    default void handleResponse(ResponseWrapper<T> response) {
    }

    default void onRequestFinish(ResponseWrapper<T> response) {
    }

    default void onRequestResult(ResponseWrapper<T> response) {
    }

    default void onFinish(ResponseWrapper<T> response) {
    }
}
