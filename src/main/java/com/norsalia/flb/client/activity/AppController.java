package com.norsalia.flb.client.activity;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A small event bus, one per context: screens register handlers by key, and sendEvent passes an
 * event to each of them (obj (Integer) 1: the cart changed).
 */
public class AppController {
	private static final WeakHashMap<Context, AppController> instances = new WeakHashMap<Context, AppController>();

	private final LinkedHashMap<Integer, EventHandler> eventHandlers = new LinkedHashMap<Integer, EventHandler>();

	private AppController() {
	}

	public static AppController getInstance(Context context) {
		synchronized (instances) {
			AppController controller = instances.get(context);
			if (controller == null) {
				controller = new AppController();
				instances.put(context, controller);
			}
			return controller;
		}
	}

	public static void removeInstance(Context context) {
		synchronized (instances) {
			instances.remove(context);
		}
	}

	/** Registers the handler so that it gets events before the others. */
	public void registerFirstEventHandler(int key, EventHandler eventHandler) {
		synchronized (eventHandlers) {
			Map<Integer, EventHandler> others = new LinkedHashMap<Integer, EventHandler>(eventHandlers);
			others.remove(key);
			eventHandlers.clear();
			eventHandlers.put(key, eventHandler);
			eventHandlers.putAll(others);
		}
	}

	public void deregisterEventHandler(int key) {
		synchronized (eventHandlers) {
			eventHandlers.remove(key);
		}
	}

	/** Passes the event to every registered handler, on the caller's thread. */
	public void sendEvent(EventInfo event) {
		List<EventHandler> handlers;
		synchronized (eventHandlers) {
			handlers = new ArrayList<EventHandler>(eventHandlers.values());
		}
		for (EventHandler handler : handlers) {
			handler.handleEvent(event);
		}
	}

	public interface EventHandler {
		long getSupportedEventTypes();

		void handleEvent(EventInfo e);

		void eventsChanged();
	}

	public static class EventInfo {
		public Object obj;
	}
}
