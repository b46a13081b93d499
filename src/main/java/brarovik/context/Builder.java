package brarovik.context;

import java.math.BigDecimal;

import brarovik.model.Options;

/** Collects an order's values field by field (the setters the convert handlers call). */
public class Builder {
    private byte code;
    private BigDecimal amount;
    private int level;
    private String title;
    private String description;
    private String reference;
    private Options options;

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
}
