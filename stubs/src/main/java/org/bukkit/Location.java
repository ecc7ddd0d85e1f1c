// Stand-in of Bukkit's Location (no registry serves Bukkit): the stand-in server has no world to place anything in.
package org.bukkit;

public class Location {

}
