/*
 * Supplies a BookingApi by handing a Retrofit from its provider to ServerApiModule's provider
 * method. Each get() asks the provider and the module again, with no caching here. The static
 * proxy covers callers that already have a Retrofit. A null return on either path becomes an
 * exception instead of a value.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.api.BookingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesBookingApi$app_releaseFactory
    implements Factory<BookingApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesBookingApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BookingApi get() {
    // If the module method yields null, checkNotNull throws a NullPointerException carrying the
    // message below, so callers never receive a null BookingApi.
    return Preconditions.checkNotNull(
        module.providesBookingApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesBookingApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesBookingApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesBookingApi$app_release(Retrofit)}. */
  public static BookingApi providesBookingApi$app_release(ServerApiModule instance, Retrofit retrofit) {
    // The provider is bypassed here, and the given Retrofit goes straight to the module.
    return Preconditions.checkNotNull(
        instance.providesBookingApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
