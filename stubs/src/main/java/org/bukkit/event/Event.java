// Stand-in of Bukkit's Event and Cancellable (no registry serves Bukkit): the events Galector handles can be cancelled.
package org.bukkit.event;

public abstract class Event {
	
	private boolean cancelled;
	
	public boolean isCancelled() {
		return this.cancelled;
	}
	
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

}
