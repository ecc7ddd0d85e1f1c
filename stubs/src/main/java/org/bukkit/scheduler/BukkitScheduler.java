// Stand-in of Bukkit's scheduler (no registry serves Bukkit): tasks run when their tick passes.
package org.bukkit.scheduler;

import com.google.common.collect.Lists;

import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	
	private static class Task {
		
		private final Runnable runnable;
		private final long period;
		private long next;
		
		private Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
		
	}
	
	private final List<Task> tasks = Lists.newArrayList();
	private long tick;
	
	public void runTaskLater(Plugin plugin, Runnable task, long delay) {
		runTaskTimer(plugin, task, delay, 0);
	}
	
	/** A delay under one tick runs the task on the next tick; a period of 0 runs it once. */
	public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		this.tasks.add(new Task(task, this.tick + Math.max(delay, 1), period));
	}
	
	/** Lets that many ticks pass, running each task when its tick comes. */
	public void advance(int ticks) {
		for(int i = 0; i < ticks; i++) {
			this.tick++;
			for(Task task : Lists.newArrayList(this.tasks)) {
				if(task.next == this.tick) {
					task.runnable.run();
					if(task.period > 0) {
						task.next += task.period;
					}
					else {
						this.tasks.remove(task);
					}
				}
			}
		}
	}

}
