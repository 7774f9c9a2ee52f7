/*
 * Keeps two maps: registered service objects by name and ServiceHolder lifecycle records by
 * symbolic name, with a lazily created shared instance. getService returns a registered object, or
 * builds a holder from WsServiceConfig, starts it and looks the name up again. Starting a holder
 * first starts and retains each referenced holder, then creates and starts its activator; stopping
 * calls the activator's stop and releases those references. After a stop or uninstall, cleanup
 * drops the service objects of unreferenced resolved or uninstalled holders and removes
 * uninstalled holders.
 */
package com.tencent.wscl.wsframework.service;

import com.tencent.wscl.wsframework.access.BundleContext;
import com.tencent.wscl.wsframework.access.IWsActivator;
import com.tencent.wscl.wsframework.access.IWsService;
import com.tencent.wscl.wsframework.access.WsServiceConfig;
import com.tencent.wscl.wsframework.access.WsServiceException;
import com.tencent.wscl.wsframework.access.WsServiceInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ServiceManager {
	private HashMap<String, Object> services;
	private HashMap<String, ServiceHolder> holders;

	/**
	 * The field is volatile so that double-checked locking in getInstance publishes a fully built
	 * instance to other threads. The public constructor can still create separate managers.
	 */
	private static volatile ServiceManager instance = null;

	public static ServiceManager getInstance() {
		if (instance == null) {
			synchronized (ServiceManager.class) {
				if (instance == null) {
					instance = new ServiceManager();
				}
			}
		}
		return instance;
	}

	public ServiceManager() {
		this.services = new HashMap<String, Object>();
		this.holders = new HashMap<String, ServiceHolder>();
	}

	/**
	 * Register the specified service by name
	 * 
	 * @param service
	 *            the implementation object
	 */
	public final void register(String sn, Object service)
			throws WsServiceException {
		if (sn == null || service == null) {
			throw new WsServiceException("wrong args");
		}
		this.services.put(sn, service);
	}

	/**
	 * Unregister the specified service by name
	 */
	public final void unregister(String sn) throws WsServiceException {
		if (sn == null) {
			throw new WsServiceException("wrong args");
		}
		this.services.remove(sn);
	}

	/**
	 * Get the specified service instance, the
	 * implementation object will be started automatically if it hasn't started
	 * yet.
	 */
	public final Object getService(String sn) {
		// This returns at once if an object is already registered under sn, or if a holder stored
		// under sn can be started and the object appears afterwards.
		Object result = ensureStarted(sn);
		if (result != null) {
			return result;
		}

		ServiceHolder holder;
		WsServiceInfo info = WsServiceConfig.getServiceInfo(sn);
		if (info != null) {
			holder = findHolder(info.getSymbolicName());
			if (holder == null) {
				holder = new ServiceHolder(this, info);
				// A new holder starts at installed, 2. A holder with no activator stays there, so
				// the start below throws, the exception is printed, and the method returns null.
				holder.setState(2);
				this.holders.put(info.getSymbolicName(), holder);
			}

			boolean shouldStx = (info != null && info.getActivator() != null);
			// Holders with an activator move to resolved, 4, so they can start. States 8, 16 and
			// 32 are left as they are, and a holder already at 32 counts as started.
			if (shouldStx && holder.getState() < 8) {
				holder.setState(4);
			}
		} else {
			holder = null;
		}
		if (holder != null) {
			try {
				holder.start();
				// The result is whatever is registered under sn by now, and null if nothing
				// registered it during the start.
				result = ensureStarted(sn);
			} catch (WsServiceException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * To make sure that the service is started
	 */
	private Object ensureStarted(String sn) {
		Object result = lookup(sn);
		if (result == null) {
			// ensure the service is started
			ServiceHolder holder = findHolder(sn);
			try {
				// startHolder returns false for a null holder without throwing, so an unknown name
				// quietly gives null. A holder that is not in state 4 or 32 throws, and the
				// exception is only printed.
				startHolder(holder);
			} catch (WsServiceException e) {
				e.printStackTrace();
			}
			result = lookup(sn);
		}
		return result;
	}

	private Object lookup(String sn) {
		return this.services.get(sn);
	}

	private ServiceHolder findHolder(String sn) {
		return this.holders.get(sn);
	}

	/**
	 * Stops the service, marks it uninstalled and removes holders that are no
	 * longer referenced.
	 */
	final void uninstall(ServiceHolder holder) {
		stop(holder);
		holder.setState(1);

		this.cleanup();
	}

	/**
	 * Returns false when there is no activator or when activator.stop throws. In that case the
	 * context is kept and no references are released, and stop() puts the state back to 32.
	 */
	private boolean stopHolder(ServiceHolder holder) {
		IWsActivator activator = holder.getActivator();
		boolean result = false;
		if (activator != null) {
			try {
				activator.stop(holder.getContext());
				holder.setContext(null);
				String[] refs = (holder.getServiceInfo()).getReferences();
				if (refs != null) {
					// Releases each referenced holder once, which mirrors the retain made for it
					// in startReferences.
					for (String ref : refs) {
						IWsService refHolder = null;
						refHolder = (ref != null ? this.holders.get(ref) : null);
						if (refHolder != null)
							((ServiceHolder) refHolder).release();
					}
				}
				result = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Stop the specified service
	 */
	final void stop(ServiceHolder holder) {
		// Only an active holder is stopped. It passes through 16 while stopping, and on success it
		// returns to resolved, 4, so a later start can run again.
		if (holder.getState() == 32) {
			holder.setState(16);
			if (stopHolder(holder)) {
				holder.setState(4);
				this.cleanup();
			} else {
				holder.setState(32);
			}
		}
	}

	public final boolean startHolder(ServiceHolder holder)
			throws WsServiceException {
		if (holder == null) {
			return false;
		}
		WsServiceInfo info = holder.getServiceInfo();
		String sn = info.getSymbolicName();
		boolean result = false;
		// Any state other than 32 or 4 throws, including 8 while a start is in progress. A
		// reference cycle therefore fails, and a failed start returns the state to 4.
		if (holder.getState() == 32)
			result = true;
		else if (holder.getState() == 4) {
			// State 8 marks a start in progress. A reference cycle that reaches this holder again
			// finds 8 and throws.
			holder.setState(8);
			try {
				// References start before this holder's activator. If either step fails or throws,
				// the finally block below puts the state back to 4.
				if ((info.getReferences() == null || startReferences(info.getReferences()))
						&& activate(holder)) {
					holder.setState(32);
					result = true;
				}
			} finally {
				if (!result)
					holder.setState(4);
			}
		}
		if (!result) {
			throw new WsServiceException("startService [" + sn + "] failed");
		} else {
			return true;
		}
	}

	/**
	 * Null entries are skipped, and an empty array succeeds. A reference missing from holders
	 * makes this return false, while a reference that fails to start throws out of startHolder.
	 */
	private boolean startReferences(String[] refs) throws WsServiceException {
		boolean result = false;
		if (refs != null) {
			for (String sn : refs) {
				if (sn != null) {
					ServiceHolder holder = this.holders.get(sn);
					if (holder == null || !startHolder(holder))
						return result;
					if (holder.getState() != 32)
						return result;
					else
						holder.retain();
				}
			}
		}
		result = true;
		return result;
	}

	private static boolean activate(ServiceHolder holder) {
		boolean result = false;
		try {
			// The activator class is loaded by its configured name and built through its public
			// no-arg constructor. Any failure during loading or activator.start clears the
			// activator and context and returns false.
			IWsActivator activator = (IWsActivator) (Class
					.forName((holder.getServiceInfo()).getActivator())
					.newInstance());
			holder.setActivator(activator);
			BundleContext context = new BundleContext(holder);
			holder.setContext(context);
			activator.start(context);
			result = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			holder.setActivator(null);
			holder.setContext(null);
		}
		return result;
	}

	private void cleanup() {
		Iterator<Map.Entry<String, ServiceHolder>> iter = holders.entrySet()
				.iterator();
		while (iter.hasNext()) {
			// Removal goes through the iterator so that the map can be changed during the loop
			// without a ConcurrentModificationException.
			Map.Entry entry = (Map.Entry) iter.next();
			ServiceHolder holder = (ServiceHolder) entry.getValue();
			if (this.isRemovable(holder))
				iter.remove();
		}
	}

	private boolean isRemovable(ServiceHolder holder) {
		boolean result = false;
		String sn = holder.getServiceInfo().getSymbolicName();
		if (holder.getRefCount() == 0) {
			// State codes are single bits, so the mask 5 only matches 1 or 4: for example 4 & 5 =
			// 4 and 32 & 5 = 0. A stopped, resolved holder keeps its entry but loses its service
			// object, so getService starts it again.
			if ((holder.getState() & 5) > 0)
				this.services.remove(sn);
			if (holder.getState() == 1)
				result = true;
		}
		return result;
	}
}
