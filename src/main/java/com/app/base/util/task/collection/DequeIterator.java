/*
 * Walks a RingBuffer from a snapshot of its head to its tail, failing fast if the buffer's tail
 * moves or a slot is empty, and can remove the last element it returned.
 */
package com.app.base.util.task.collection;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * RingBuffer的迭代器。
 * 
 */
final class DequeIterator implements Iterator
{

    /**
     * 迭代器所指向的RingBuffer实例。
     */
    private RingBuffer deque;
    /**
     * 下一个要返回元素的索引。
     */
    private int headIndex;
    /**
     * 队列的尾部索引。
     */
    private int tailIndex;
    /**
     * 被返回的最后一个元素的索引。
     */
    private int lastReturned;

    DequeIterator(RingBuffer ringbuffer)
    {
        deque = ringbuffer;
        headIndex = ringbuffer.head;
        tailIndex = ringbuffer.tail;
        lastReturned = -1;
    }

    public final boolean hasNext()
    {
        return headIndex != tailIndex;
    }

    public final Object next()
    {
        if(headIndex == tailIndex)
        {
            throw new NoSuchElementException();
        }
        Object obj = deque.elements[headIndex];
        if(deque.tail != tailIndex || obj == null)
        {
            throw new ConcurrentModificationException();
        }
        lastReturned = headIndex;
        // The mask wraps the index and works only when the array length is a power of two; with
        // length 8, index 7 becomes (7+1)&7 = 0.
        headIndex = headIndex + 1 & deque.elements.length - 1;
        return obj;
    }
    /**
     * 
     * @see java.util.Iterator#remove()
     */
    public final void remove()
    {
        // lastReturned is -1 before the first next and after each remove, so remove twice in a row
        // throws.
        if(lastReturned < 0)
        {
            throw new IllegalStateException();
        }
        if(deque.delete(lastReturned))
        {
            // When delete returns true, the head index steps back one slot, wrapping 0 to 7 for
            // length 8, and tailIndex is reset to the deque's current tail so the next call to
            // next does not treat this removal as a concurrent change.
            headIndex = headIndex - 1 & deque.elements.length - 1;
            tailIndex = deque.tail;
        }
        lastReturned = -1;
    }

}
