/*
 * Splits the res property into a type and a name, picks the nested class of R whose simple name
 * equals the type, and reads the named static int field by reflection. That int goes to the
 * application's Resources through the getter matching the type, and the result is printed. A wrong
 * type or name prints the names that do exist and returns, so the run still passes. Layouts are
 * inflated and walked by print.
 */
package com.dalvavo.resourcepro;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example, left out of the default test run: resolves one R constant, found by its type and name
 * as a caller that knows only the name does, and prints what it gives.
 * Run: mvn -q test -Dtest=ResourceExample -Dres=TYPE/NAME (for instance -Dres=layout/unicom_second_dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceExample {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void show() throws Exception {
        // The limit of 2 keeps later slashes in the name, so "layout/a/b" gives type "layout" and
        // name "a/b". With no property set, the type is "" and no nested class matches.
        String[] typeAndName = System.getProperty("res", "").split("/", 2);
        String typeName = typeAndName[0];
        String name = typeAndName.length > 1 ? typeAndName[1] : "";
        Class<?> type = null;
        List<String> types = new ArrayList<>();
        // The loop does not stop at a match, so types lists every nested class for the message
        // below.
        for (Class<?> nested : R.class.getDeclaredClasses()) {
            types.add(nested.getSimpleName());
            if (nested.getSimpleName().equals(typeName)) {
                type = nested;
            }
        }
        if (type == null) {
            System.out.println("R has no type '" + typeName + "'; its types: " + String.join(", ", types));
            return;
        }
        int id;
        try {
            // getInt(null) reads the value without an instance, which only works for a static
            // field. getField sees only public fields.
            id = type.getField(name).getInt(null);
        } catch (NoSuchFieldException e) {
            List<String> names = new ArrayList<>();
            for (Field field : type.getFields()) {
                names.add(field.getName());
            }
            System.out.println("R." + typeName + " has no '" + name + "'; it holds: " + String.join(", ", names));
            return;
        }
        Resources res = context.getResources();
        switch (typeName) {
            case "string":
                System.out.println(res.getString(id));
                break;
            case "array":
                System.out.println(String.join("\n", res.getStringArray(id)));
                break;
            case "color":
                // The colour prints as eight hex digits of ARGB, so opaque white prints #FFFFFFFF.
                System.out.printf("#%08X%n", res.getColor(id, null));
                break;
            case "dimen":
                // getDimension gives pixels after scaling by the display metrics, so 8dp at
                // density 2.0 prints 16.0px.
                System.out.println(res.getDimension(id) + "px");
                break;
            case "drawable":
                Drawable drawable = res.getDrawable(id, null);
                System.out.println(drawable.getClass().getSimpleName() + " "
                        + drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight());
                break;
            case "layout":
                // With a null parent, the root view's layout_ attributes are not applied; only the
                // view tree itself is printed.
                print(LayoutInflater.from(context).inflate(id, null), "");
                break;
            default:
                // Any other type prints the bare id as hex.
                System.out.printf("0x%08x%n", id);
        }
    }

    /**
     * Walks the tree depth first, printing a parent before its children, and adds two spaces of
     * indent per level.
     */
    private void print(View view, String indent) {
        String idName = view.getId() == View.NO_ID ? "(no id)" : context.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + " " + idName);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
