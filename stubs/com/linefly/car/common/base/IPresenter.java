// Stand-in for com.linefly.car.common.base.IPresenter, an interface of an outside library that no
// registry serves: the two members BasePresenter implements.
package com.linefly.car.common.base;

public interface IPresenter<V> {
    void attachView(Object view);

    void detachView();
}
