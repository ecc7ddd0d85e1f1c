/*
 * Converts '&' colour codes into Minecraft's section-sign codes for one string, a list, or chat
 * components; a null string stays null, and the list form returns a new list.
 */
package com.dalvibex.galector.utils;

import com.google.common.collect.Lists;

import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

public class ChatParser {
	
	public static String toColor(String text) {
		return text == null ? null : ChatColor.translateAlternateColorCodes('&', text);
	}
	
	public static List<String> toColorArray(List<String> lines) {
		return Lists.newArrayList(Lists.transform(lines, ChatParser::toColor));
	}
	
	public static BaseComponent[] parse(String text) {
		return TextComponent.fromLegacyText(toColor(text));
	}

}
