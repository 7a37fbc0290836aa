/*
 * Supplies the default enchant entries for each item in information.yml as a read-only list; each
 * entry is a name and a number separated by a comma.
 */
package me.messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * List of enchants based on ENUM
 */

public enum EnchantList {
	ENCHANT_VALUE1("DAMAGE_ALL,1"),
    ENCHANT_VALUE2("FIRE_ASPECT,1"),
	;
    
    private final String value;

    private static final List<String> values = new ArrayList<String>();
    
    EnchantList(String value) {
        this.value = value;
    }

    static{
        for(EnchantList someEnum : values())
            values.add(someEnum.value);
    }

    public static List<String> getValues() { return Collections.unmodifiableList(values); }
}
