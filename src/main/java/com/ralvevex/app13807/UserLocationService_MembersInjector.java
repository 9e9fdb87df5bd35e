package com.ralvevex.app13807;

import com.ralvevex.app13807.component.network.repository.AppConfigRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the single injected field of UserLocationService. The field is assigned directly, so it
 * must stay non-private and visible from this package.
 */
public final class UserLocationService_MembersInjector implements MembersInjector<UserLocationService> {

	private final Provider<AppConfigRepository> appConfigRepositoryProvider;

	public UserLocationService_MembersInjector(Provider<AppConfigRepository> appConfigRepositoryProvider) {
		this.appConfigRepositoryProvider = appConfigRepositoryProvider;
	}

	public static MembersInjector<UserLocationService> create(Provider<AppConfigRepository> appConfigRepositoryProvider) {
		return new UserLocationService_MembersInjector(appConfigRepositoryProvider);
	}

	@Override
	public void injectMembers(UserLocationService instance) {
		// The provider is queried on every call, so a fresh or shared instance depends on how the
		// AppConfigRepository binding is scoped.
		injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
	}

	public static void injectAppConfigRepository(UserLocationService instance,
											   AppConfigRepository appConfigRepository) {
		instance.appConfigRepository = appConfigRepository;
	}
}
