/*
 * Resolves a placeholder key for a player. It either sums the player counts of a fixed set of
 * servers or calls a stored no-argument Player method. Core's parser sets exactly one of the two
 * and passes null for the other.
 */
package com.dalvibex.galector.core.inventory;

import com.dalvibex.galector.core.handlers.Server;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GVariable {

	public static enum Type {
		SERVER,
		PERSONAL;
	}

	private String key;
	private Method method;
	private Server[] servers;
	
	public GVariable(String key, Server[] servers, Method method) {
		this.key = key;
		this.method = method;
		this.servers = servers;
	}
	
	public String getKey() {
		return this.key;
	}
	
	public Integer getTotalCount() {
		Integer count = 0;
		// Each server adds its getPlayers value, so a server named "this" contributes the local
		// online count.
		for(Server server : servers) {
			count += server.getPlayers();
		}
		return count;
	}
	
	public boolean isRelative() {
		if(servers == null && method == null) {
			return false;
		}
		return true;
	}
	
	public Object getObject(Object first, Object... objects) {
		// With no method, the value is the servers' summed count. Otherwise the method is invoked
		// on the given target, and null is returned if the invocation fails.
		if(this.method == null) {
			return getTotalCount();
		}
		else {
			try {
				return method.invoke(first, objects);
			} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
}
