/*
 * Holds the default block names for spawn_blocks_blacklist and collects them in declaration order
 * into a read-only list.
 */
package me.messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Black list based on ENUM
 */

public enum BlackListBlocksList {
	BLACKL_VALUE1("CHEST"),
    BLACKL_VALUE2("TRAPPED_CHEST"),
	;
    
    private final String value;

    private static final List<String> values = new ArrayList<String>();
    
    BlackListBlocksList(String value) {
        this.value = value;
    }

    static{
        // Runs after every constant exists, so values() returns both entries.
        for(BlackListBlocksList someEnum : values())
            values.add(someEnum.value);
    }

    public static List<String> getValues() { return Collections.unmodifiableList(values); }
}
