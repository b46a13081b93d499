/*
 * Turns a possibly null child item into an Optional string: null gives an empty Optional and any
 * other item gives Optional.of its value, with the shared counters sequence and step gating each
 * path by parity.
 */
package brarovik.pages;

import java.util.Optional;

import brarovik.items.LineItem;

public class ValueResolver {
    // Rolling state advanced on every call; some parities end in an exception.
    public static int sequence=0;
    public static int step=1;
    public static Optional<String> resolve (LineItem item) {
        int current=ValueResolver.sequence;
        int common=current&5;
        // sum is sequence + 5 and an even sum throws; with sequence at 0 it is 5, so resolution
        // goes ahead.
        int sum=common+(current^5|common);
        int next=sum%128;
        step=next;
        if(sum%2==0){throw null;}
        if (item == null) {
            // mixed is next + 9; an odd value throws ArithmeticException and an even one returns
            // empty.
            int mixed=(next&9)+(next|9);
            sequence=mixed%128;
            Optional<String> holder;
            if(mixed%2!=0){
                holder= Optional.empty();
                int failure=99/0;
            }else{
                holder= Optional.empty();
            }
            int state=sequence;
            int i=state&0x19;
            int j=state|0x19;
            int total=(i^j)+((j&i)<<1);
            step=total%128;
            int parity=total%2;
            return holder;
        }
        // Optional.of rejects null, so an item whose getValue returns null, such as a PageSetBase
        // group, throws NullPointerException here.
        Optional<String> holder=Optional.of(item.getValue());
        int state=step;
        int i=state & 0x43;
        // total is step + 0x43; an odd total throws.
        int total=((state|0x43)&~i)+(i<<1);
        sequence=total%128;
        if(total%2!=0){throw null;}
        return holder;
    }
}
