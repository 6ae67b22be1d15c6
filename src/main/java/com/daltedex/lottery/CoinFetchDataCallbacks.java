package com.daltedex.lottery;

public class CoinFetchDataCallbacks {
    public interface IFetchCallback<T> {
        void onFetchSuccess(T data);

        void onFetchFailed(String code);
    }
}
