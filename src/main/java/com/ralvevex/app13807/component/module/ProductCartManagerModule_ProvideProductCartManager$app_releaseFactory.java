/*
 * Supplies a ProductCartManager from ProductCartManagerModule with no injected dependencies. get()
 * calls the static helper, which calls the module and throws a NullPointerException with the fixed
 * message if the module returns null.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.model.tool.ProductCartManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory implements Factory<ProductCartManager> {
  private final ProductCartManagerModule module;

  public ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory(
      ProductCartManagerModule module) {
    this.module = module;
  }

  @Override
  public ProductCartManager get() {
    // Nothing is cached here, so each get() calls the module again; the module alone decides
    // whether that yields one shared cart manager or a new one.
    return provideProductCartManager$app_release(module);
  }

  public static ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory create(
      ProductCartManagerModule module) {
    return new ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory(module);
  }

  public static ProductCartManager provideProductCartManager$app_release(
      ProductCartManagerModule instance) {
    return Preconditions.checkNotNull(instance.provideProductCartManager$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
