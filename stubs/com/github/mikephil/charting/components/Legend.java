// Stand-in for MPAndroidChart's Legend (library not served): the row of colour boxes with data set labels.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private LegendForm form = LegendForm.SQUARE;
    private boolean drawInside;
    private float formSize = 8f, xEntrySpace = 6f, yEntrySpace = 0f;

    public void setVerticalAlignment(LegendVerticalAlignment value) { verticalAlignment = value; }
    public LegendVerticalAlignment getVerticalAlignment() { return verticalAlignment; }
    public void setHorizontalAlignment(LegendHorizontalAlignment value) { horizontalAlignment = value; }
    public LegendHorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }
    public void setOrientation(LegendOrientation value) { orientation = value; }
    public LegendOrientation getOrientation() { return orientation; }
    public void setForm(LegendForm value) { form = value; }
    public LegendForm getForm() { return form; }
    public void setDrawInside(boolean value) { drawInside = value; }
    public boolean isDrawInsideEnabled() { return drawInside; }
    /** Size of the colour box in dp. */
    public void setFormSize(float value) { formSize = value; }
    public float getFormSize() { return formSize; }
    /** Gap between entries in dp. */
    public void setXEntrySpace(float value) { xEntrySpace = value; }
    public float getXEntrySpace() { return xEntrySpace; }
    public void setYEntrySpace(float value) { yEntrySpace = value; }
    public float getYEntrySpace() { return yEntrySpace; }
}
