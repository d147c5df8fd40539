package com.example.kieserfrag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.example.kieserfrag.databinding.KieserPickerBinding;

/**
 * The weight picker: a number field between a decrement and an increment button. The buttons step
 * the value inside minValue..maxValue, wrapping around only with wrapSelectorWheel; a typed number
 * counts once the picker loses its focus (clearFocus).
 */
public class KieserPicker extends LinearLayout {

    private final KieserPickerBinding binding;
    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    private boolean wrapSelectorWheel = false;

    public KieserPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        binding = KieserPickerBinding.inflate(LayoutInflater.from(context), this);
        binding.increment.setOnClickListener(v -> step(1));
        binding.decrement.setOnClickListener(v -> step(-1));
    }

    private void step(int diff) {
        commitInput();
        int next = value + diff;
        if (wrapSelectorWheel) {
            if (next > maxValue) next = minValue;
            else if (next < minValue) next = maxValue;
        }
        setValue(next);
    }

    /** Takes over the typed number; text that is no number leaves the value as it was. */
    private void commitInput() {
        try {
            setValue(Integer.parseInt(binding.kieserpickerInput.getText().toString().trim()));
        } catch (NumberFormatException e) {
            setValue(value);
        }
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        commitInput();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        binding.kieserpickerInput.setText(String.valueOf(this.value));
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (maxValue < minValue) maxValue = minValue;
        setValue(value);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue) minValue = maxValue;
        setValue(value);
    }

    public boolean getWrapSelectorWheel() {
        return wrapSelectorWheel;
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        this.wrapSelectorWheel = wrapSelectorWheel;
    }
}
