/*
 * Supplies the default lore lines written under each item of information.yml, returned as a
 * read-only list in declaration order.
 */
package me.messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Lore list based on ENUM
 */

public enum LoreList {
	LORE_VALUE1("test"),
    LORE_VALUE2("test2"),
	;
    
    private final String value;

    private static final List<String> values = new ArrayList<String>();
    
    LoreList(String value) {
        this.value = value;
    }

    static{
        for(LoreList someEnum : values())
            values.add(someEnum.value);
    }

    public static List<String> getValues() { return Collections.unmodifiableList(values); }
}
