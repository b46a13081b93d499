package brarovik.context;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import brarovik.items.LineItem;
import brarovik.model.Options;
import brarovik.pages.PageEntry;

/** Collects an order's values field by field (the setters the convert handlers call). */
public class Builder {
    private byte code;
    private BigDecimal amount;
    private int level;
    private String title;
    private String description;
    private String reference;
    private Options options;
    private final List<LineItem> adjustments = new ArrayList<>();

    public void setCode(byte code) {
        this.code = code;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    /** Adds an adjustment: a leaf item with the node's id and value. */
    public void addAdjustment(byte id, String value) {
        adjustments.add(new PageEntry(id, value));
    }
}
