/*
 * Reads every public static int in the nested classes of R by reflection, through ids, and
 * resolves each value with the application's Resources. Each test checks one kind of value: type
 * and entry names, texts, colours, dimensions, layout ids and drawables. A getter that cannot
 * resolve an id throws, so most loops fail even without an assertion. Each test instance builds
 * its own context and res.
 */
package com.dalvavo.resourcepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    /**
     * Collects every public field's value in the order getFields gives, which is unspecified, so
     * callers use the list only as a collection.
     */
    private static List<Integer> ids(Class<?> type) throws IllegalAccessException {
        List<Integer> ids = new ArrayList<>();
        for (Field field : type.getFields()) {
            ids.add(field.getInt(null));
        }
        return ids;
    }

    /** The rule that every job rests on: each constant of R names a compiled resource of its type and name. */
    @Test
    public void everyConstantResolvesToItsTypeAndName() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                // The field name is the failure message, so a failure names the constant at fault.
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(field.getName(), res.getResourceEntryName(id));
            }
        }
    }

    @Test
    public void stringsResolveToTexts() throws Exception {
        for (int id : ids(R.string.class)) {
            // Beyond resolving, every string must be non-empty.
            assertFalse(res.getString(id).isEmpty());
        }
    }

    @Test
    public void cardAmountsHaveSeveralItems() {
        assertTrue(res.getStringArray(R.array.unicom_mark_cardfree).length > 1);
    }

    @Test
    public void coloursResolve() throws Exception {
        for (int id : ids(R.color.class)) {
            // The value is thrown away; the call only has to not throw.
            res.getColor(id, null);
        }
        assertEquals(Color.WHITE, res.getColor(R.color.unicom_color_white, null));
    }

    @Test
    public void dipDimensionsAreTheirNumberInDpAndImageWordSizeIsATextSize() throws Exception {
        float density = res.getDisplayMetrics().density;
        for (Field field : R.dimen.class.getFields()) {
            if (field.getName().startsWith("unicom_dip_")) {
                // The number after the prefix is the expected size in dp: unicom_dip_12 at density
                // 2.0 must give 24.0px. A suffix that is not a plain integer makes parseInt throw
                // and fails the test.
                int dp = Integer.parseInt(field.getName().substring("unicom_dip_".length()));
                assertEquals(field.getName(), dp * density, res.getDimension(field.getInt(null)), 0.001f);
            }
        }
        TypedValue value = new TypedValue();
        // Passing true follows references to the final value. Only the unit is checked, since an
        // sp size in pixels also depends on the font scale.
        res.getValue(R.dimen.imagewordsize, value, true);
        assertEquals(TypedValue.COMPLEX_UNIT_SP, value.getComplexUnit());
    }

    @Test
    public void layoutsInflateWithEveryIdAsAView() throws Exception {
        // Starts with every id and removes each one found in any inflated layout. An id needs to
        // appear in just one layout, and whatever is left was never used by a view.
        Set<Integer> missing = new HashSet<>(ids(R.id.class));
        for (int layout : ids(R.layout.class)) {
            removeIds(LayoutInflater.from(context).inflate(layout, null), missing);
        }
        assertTrue("ids with no view: " + missing, missing.isEmpty());
    }

    private static void removeIds(View view, Set<Integer> ids) {
        // A view without an id gives View.NO_ID, which is not in the set, so removing it changes
        // nothing.
        ids.remove(view.getId());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                removeIds(group.getChildAt(i), ids);
            }
        }
    }

    @Test
    public void drawablesLoad() throws Exception {
        for (int id : ids(R.drawable.class)) {
            // getDrawable throws on an unknown id; the assertion also rejects a null result.
            assertNotNull(res.getDrawable(id, null));
        }
    }
}
