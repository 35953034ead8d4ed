// Stand-in for the Bukkit server API: chat colour codes.
package org.bukkit;

public enum ChatColor {
	;

	// The alt char before a colour or format code becomes §, the code lower case; the rest stays.
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] b = textToTranslate.toCharArray();
		for (int i = 0; i < b.length - 1; i++) {
			if (b[i] == altColorChar && "0123456789abcdefklmnorx".indexOf(Character.toLowerCase(b[i + 1])) >= 0) {
				b[i] = '§';
				b[i + 1] = Character.toLowerCase(b[i + 1]);
			}
		}
		return new String(b);
	}
}
