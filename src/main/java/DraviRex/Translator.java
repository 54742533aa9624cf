/*
 * Turns an English message key into its Russian text when Russian is selected, then converts '&'
 * color codes and fills in the format arguments. The language is one static setting chosen once
 * from the config; any value other than "ru" leaves messages in English.
 */
package DraviRex;

import net.md_5.bungee.api.ChatColor;

public class Translator {

    static Language lang;

    /**
     * Color codes are converted before String.format, so any '&' in the arguments, such as player
     * names, stays literal; "&a%s wins!" with name P becomes green "P wins!".
     */
    public static String translate(String message, Object... args) {
        if (lang == Language.RUSSIAN) {
            if (message.equals("&cIncomplete command!")) message = "&cНеполная команда!";
            else if (message.equals("&cYou are not a player!")) message = "&cВы не являетесь игроком!";
            else if (message.equals("&cDraviRex arledy started!")) message = "&cDraviRex уже запущен!";
            else if (message.equals("&cYou can't play with yourself!")) message = "&cВы не можете играть сами с собой!";
            else if (message.equals("&cPlayer not found!")) message = "&cИгрок не найден!";
            else if (message.equals("&cWrong value!")) message = "&cНеправильное значение!";
            else if (message.equals("&cDraviRex has been stopped!")) message = "&cDraviRex остановлен!";
            else if (message.equals("&a%s wins!")) message = "&a%s победил!";
            else if (message.equals("&cDraviRex isn't started!")) message = "&cDraviRex не начат!";
            else if (message.equals("&6Swapping in %d!")) message = "&6Swapping через %d!";
            else if (message.equals("&aDraviRex started!")) message = "&aDraviRex запущен!";
            else if (message.equals("&cNo such command!")) message = "&cНет такой команды!";
        }
        return String.format(ChatColor.translateAlternateColorCodes('&', message), args);
    }

    public static void setLanguage(String language) {
        // Values other than "en" and "ru" leave lang unchanged, and a null lang still yields the
        // English text, because only RUSSIAN is checked.
        switch(language) {
            case "en": lang = Language.ENGLISH; break;
            case "ru": lang = Language.RUSSIAN; break;
        }
    }

    /**
     * Only RUSSIAN changes the output; ENGLISH returns each message unchanged.
     */
    enum Language {
        ENGLISH, RUSSIAN
    }

}
