package com.pelrolor.reader.base;

public final class BaseRVFragment_MembersInjector<
        T1 extends BaseContract$BasePresenter, T2> {

  public static <T1 extends BaseContract$BasePresenter, T2>
      void injectMPresenter(BaseRVFragment<T1, T2> instance, T1 mPresenter) {
    // Plain field assignment, so presenter must be visible from this package.
    instance.presenter = mPresenter;
  }
}
