/*
 * Queue on a power-of-two array whose indices wrap by masking with length minus one. An empty
 * queue has head equal to tail and a null at head.
 */
package com.app.base.util.task.collection;

import java.util.Iterator;

/**
 * 可增长的环形数组队列，长度总是2的幂，元素不能为null。
 */
public final class RingBuffer
{
	/**
	 * 存放元素的数组，空位为null。
	 */
	Object[] elements = new Object[16];
	/**
	 * 队首元素的索引。
	 */
	int head;
	/**
	 * 下一个加入队尾的元素的索引。
	 */
	int tail;

	/**
	 * 在队尾加入元素，数组满时容量翻倍。
	 */
	public final void offer(Object element)
	{
		elements[tail] = element;
		// Wraps by the mask: with length 16, tail 15 becomes 16 & 15 = 0.
		tail = tail + 1 & elements.length - 1;
		// Growing as soon as the array fills means head == tail always signals empty, never full.
		if (tail == head)
		{
			grow();
		}
	}

	/**
	 * 取出并移除队首元素，队列为空时返回null。
	 */
	public final Object poll()
	{
		Object element = elements[head];
		if (element != null)
		{
			elements[head] = null;
			head = head + 1 & elements.length - 1;
		}
		return element;
	}

	public final Iterator iterator()
	{
		return new DequeIterator(this);
	}

	/**
	 * 删除索引i处的元素，移动较少的一侧来填补空位。
	 * @return true表示后面的元素向队首移动了一位（tail变了），false表示前面的元素向后移动了一位（head变了）。
	 */
	final boolean delete(int i)
	{
		int mask = elements.length - 1;
		// Compares the distance from head to i with the distance from i to tail. For example, with
		// mask 15, head 2, tail 10 and i 4, 2 < 6, so the two elements ahead of i shift one slot
		// toward tail and head becomes 3.
		if ((i - head & mask) < (tail - i & mask))
		{
			for (int j = i; j != head; j = j - 1 & mask)
			{
				elements[j] = elements[j - 1 & mask];
			}
			elements[head] = null;
			head = head + 1 & mask;
			return false;
		}
		int last = tail - 1 & mask;
		for (int j = i; j != last; j = j + 1 & mask)
		{
			elements[j] = elements[j + 1 & mask];
		}
		elements[last] = null;
		tail = last;
		return true;
	}

	/**
	 * 容量翻倍，元素从新数组的0开始依次存放。
	 */
	private void grow()
	{
		int n = elements.length;
		int right = n - head;
		Object[] grown = new Object[n << 1];
		// For example, with n 16 and head 5, slots 5..15 move to 0..10, slots 0..4 move to 11..15,
		// and tail becomes 16.
		System.arraycopy(elements, head, grown, 0, right);
		System.arraycopy(elements, 0, grown, right, head);
		elements = grown;
		head = 0;
		tail = n;
	}
}
