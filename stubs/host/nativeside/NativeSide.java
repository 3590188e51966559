package nativeside;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the game's native (C++) side, which the Java code reaches over JNI: each call
 * that arrives is printed and recorded as "name arg1 arg2 ...".
 */
public class NativeSide {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name);
        for (Object arg : args) {
            call.append(' ').append(arg);
        }
        System.out.println("native " + call);
        calls.add(call.toString());
    }
}
