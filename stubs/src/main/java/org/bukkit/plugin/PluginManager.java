// Stand-in of Bukkit's PluginManager (no registry serves Bukkit): hands each event to the @EventHandler methods that take it.
package org.bukkit.plugin;

import com.google.common.base.Throwables;
import com.google.common.collect.Lists;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	
	private final List<Listener> listeners = Lists.newArrayList();
	
	public void registerEvents(Listener listener, Plugin plugin) {
		this.listeners.add(listener);
	}
	
	/** An error in a handler stops the caller, so that it is seen. */
	public void callEvent(Event event) {
		for(Listener listener : this.listeners) {
			for(Method method : listener.getClass().getMethods()) {
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException e) {
						Throwables.throwIfUnchecked(e.getCause());
						throw new IllegalStateException(e.getCause());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

}
