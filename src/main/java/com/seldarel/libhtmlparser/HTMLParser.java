/*
 * Builds a tree of elements from an HTML string in one pass, without a tokenizer. For each tag
 * kind it keeps a count of how many leading characters of that tag's character pattern the current
 * input matches. A completed open pattern pushes a new element on a stack. A completed close
 * pattern pops the matching top element, validates it, attaches it to the element beneath and
 * registers it with BaseElement. Characters in between go to the header or body of the element on
 * top, and characters that might start a tag are held back until the match fails.
 */
package com.seldarel.libhtmlparser;

import com.seldarel.libhtmlparser.elements.AnchorElement;
import com.seldarel.libhtmlparser.elements.BaseElement;
import com.seldarel.libhtmlparser.elements.DivElement;
import com.seldarel.libhtmlparser.elements.IFrameElement;
import com.seldarel.libhtmlparser.elements.LiElement;
import com.seldarel.libhtmlparser.elements.ScriptElement;
import com.seldarel.libhtmlparser.elements.SectionElement;
import com.seldarel.libhtmlparser.elements.TableElement;
import com.seldarel.libhtmlparser.elements.TdElement;
import com.seldarel.libhtmlparser.elements.TrElement;
import com.seldarel.libhtmlparser.elements.UlElement;

import java.util.Stack;

/**
 * Holds static character patterns and the static parse entry point. The instance fields are
 * separate from parsing, which builds BaseElement objects and never an HTMLParser.
 */
public class HTMLParser {

	/**
	 * Each pattern is matched one character at a time against the input. A pattern completes when
	 * its counter reaches the array length, so the array length alone decides how many characters
	 * a match needs.
	 */
	private static char[] DIV_TAG_OPEN = { 60, 100, 105, 118 };
	private static char[] DIV_TAG_CLOSE = { 60, 47, 100, 105, 118, 62 };

	private static char[] SCRIPT_TAG_OPEN = { 60, 115, 99, 114, 105, 112, 116 };
	private static char[] SCRIPT_TAG_CLOSE = { 60, 47, 115, 99, 114, 105, 112,
			116, 62 };

	private static char[] TABLE_TAG_OPEN = { 60, 116, 97, 98, 108, 101 };
	private static char[] TABLE_TAG_CLOSE = { 60, 47, 116, 97, 98, 108, 101, 62 };

	private static char[] TR_TAG_OPEN = { 60, 116, 114 };
	private static char[] TR_TAG_CLOSE = { 60, 47, 116, 114, 62 };

	private static char[] TD_TAG_OPEN = { 60, 116, 100 };
	private static char[] TD_TAG_CLOSE = { 60, 47, 116, 100, 62 };

	private static char[] A_TAG_SPACE_OPEN = { 60, 97, 32 };
	private static char[] A_TAG_OPEN = { 60, 97, 62 };
	private static char[] A_TAG_CLOSE = { 60, 47, 97, 62 };

	private static char[] IFRAME_TAG_OPEN = { 60, 105, 102, 114, 97, 109, 101 };
	private static char[] IFRAME_TAG_CLOSE = { 60, 47, 105, 102, 114, 97, 109,
			101 };

	private static char[] UL_TAG_OPEN = { 60, 117, 108 };
	private static char[] UL_TAG_CLOSE = { 60, 47, 117, 108, 62 };

	private static char[] LI_TAG_OPEN = { 60, 108, 105, 62 };
	private static char[] LI_TAG_SPACE_OPEN = { 60, 108, 105, 32 };
	private static char[] LI_TAG_CLOSE = { 60, 47, 108, 105, 62 };

	/**
	 * A section opens on a match of "<section" and closes on a match of "</section>".
	 */
	private static char[] SECTION_TAG_OPEN = { '<', 's', 'e', 'c', 't', 'i',
			'o', 'n' };
	private static char[] SECTION_TAG_CLOSE = { '<', '/', 's', 'e', 'c', 't',
			'i', 'o', 'n', '>' };

	/**
	 * Nothing in this class assigns these fields; they keep their null start values unless set
	 * from elsewhere.
	 */
	protected String innerHTML = null;
	protected String id = null;
	protected String style_class = null;

	/**
	 * Returns the stored innerHTML field as it is, null until something assigns it.
	 */
	public String getInnerHTML() {
		return innerHTML;
	}

	/**
	 * Reads html once, left to right, and returns the root holder whose childNode stack receives
	 * top-level elements. A null html fails on length(), and an empty string returns the bare
	 * root. In the loop, a child is added to a parent only when its closing pattern matches while
	 * it is on top of the stack.
	 */
	public static BaseElement parse(String html) {
		// Runs before any element is built, because every element below gets a filter from
		// BaseElement and is registered through its static addElementToGroup.
		BaseElement.resetParser(false);

		int length = html.length();
		boolean sequenceConsumed = false, isHeaderOpen = false;

		Stack<BaseElement> tags = new Stack<BaseElement>();

		// The root has no parent and no filter and sits at the bottom of the stack, so text and
		// elements outside any recognised tag land in it.
		DivElement headNode = new DivElement(null, null);
		tags.push(headNode);

		// One counter per pattern, each holding how many leading characters of that pattern have
		// matched so far. A counter that reaches its array length fires and goes back to 0.
		int divTagOpenIndex = 0;
		int divTagCloseIndex = 0;

		int scriptTagOpenIndex = 0;
		int scriptTagCloseIndex = 0;

		int tableTagOpenIndex = 0;
		int tableTagCloseIndex = 0;

		int trTagOpenIndex = 0;
		int trTagCloseIndex = 0;

		int tdTagOpenIndex = 0;
		int tdTagCloseIndex = 0;

		int aTagNormalOpenIndex = 0;
		int aTagSpaceOpenIndex = 0;
		int aTagCloseIndex = 0;

		int iframeOpenIndex = 0;
		int iframeCloseIndex = 0;

		int ulOpenIndex = 0;
		int ulCloseIndex = 0;

		int liTagNormalOpenIndex = 0;
		int liTagSpaceOpenIndex = 0;

		int liTagCloseIndex = 0;

		int sectionTagOpenIndex = 0;
		int sectionTagCloseIndex = 0;

		// Holds characters that are part of a possibly started pattern, so they can be handed to
		// the current element if no pattern completes.
		StringBuffer runningSequence = new StringBuffer();
		for (int index = 0; index < length; index++) {
			boolean charConsumed = false;
			BaseElement parentNode = null;
			char curCh = html.charAt(index);
			// parentNode is taken before this character is matched. An element opened or closed on
			// this character therefore does not change where this character's text goes.
			if (tags.size() > 0) {
				parentNode = tags.peek();
			}

			// A '>' after an open pattern ends the tag header. It is consumed here, so the
			// characters after it go to the element body instead of appendHeader.
			if (isHeaderOpen && curCh == '>') {
				isHeaderOpen = false;
				charConsumed = true;
			}

			// A mismatch resets the counter to 0 without checking the same character against the
			// pattern's first element again.
			if (DIV_TAG_OPEN[divTagOpenIndex] == html.charAt(index)) {
				divTagOpenIndex++;
				if (divTagOpenIndex >= DIV_TAG_OPEN.length) {
					DivElement divTag = new DivElement(parentNode,
							BaseElement
									.getElementFilterFor(DivElement.class));

					tags.push(divTag);
					isHeaderOpen = true;
					divTagOpenIndex = 0;
					sequenceConsumed = true;
					charConsumed = true;
				}
			} else {
				divTagOpenIndex = 0;
			}

			// Each close handler, div included, acts only when the popped type matches. A close
			// that does not match the top element still consumes its characters and clears the
			// buffer, but leaves the stack unchanged.
			if (DIV_TAG_CLOSE[divTagCloseIndex] == html.charAt(index)) {
				divTagCloseIndex++;
				if (divTagCloseIndex >= DIV_TAG_CLOSE.length) {
					// Only a top element whose type string equals "div" is closed. It is attached
					// to the element now on top and its parent field is set.
					if (tags.peek().getElementType().compareTo("div") == 0) {
						DivElement divTag = (DivElement) tags.pop();
						if (divTag.checkValidity()) {
							divTag.parseInnerHTML();
							if (tags.size() > 0) {
								parentNode = tags.peek();
								parentNode.childNode.push(divTag);
								divTag.parent = parentNode;
							}
							BaseElement.addElementToGroup(divTag);
						}

					}
					divTagCloseIndex = 0;
					sequenceConsumed = true;
					charConsumed = true;
				}
			} else {
				divTagCloseIndex = 0;
			}

			// A script is created with a null parent. It is attached only when its close matches,
			// to whatever is then on top of the stack.
			if (SCRIPT_TAG_OPEN[scriptTagOpenIndex] == curCh) {
				scriptTagOpenIndex++;
				if (scriptTagOpenIndex >= SCRIPT_TAG_OPEN.length) {
					ScriptElement script = new ScriptElement(null,
							BaseElement
									.getElementFilterFor(ScriptElement.class));
					// startIndex is the position of the first pattern character. The open pattern
					// has 7 elements, so a match completing at index 12 gives 12 - 7 + 1 = 5.
					script.startIndex = (index - SCRIPT_TAG_OPEN.length + 1);
					tags.push(script);
					scriptTagOpenIndex = 0;
					isHeaderOpen = true;
					charConsumed = true;
					sequenceConsumed = true;
				}
			} else {
				scriptTagOpenIndex = 0;
			}

			if (SCRIPT_TAG_CLOSE[scriptTagCloseIndex] == curCh) {
				scriptTagCloseIndex++;
				if (scriptTagCloseIndex >= SCRIPT_TAG_CLOSE.length) {
					if (tags.peek().getElementType().compareTo("script") == 0) {
						ScriptElement script = (ScriptElement) tags.pop();
						script.endIndex = index + 1;
						// innerHTML is cut from the raw input, from the start of the open pattern
						// up to and including the last close character. Its span therefore holds
						// both tags, and any text that went to the script's header or body through
						// append is not used.
						script.innerHTML = new StringBuffer(html.substring(script.startIndex,
								script.endIndex));
						if (script.checkValidity()) {
							script.parseInnerHTML();
							if (tags.size() > 0) {
								BaseElement parent = tags.peek();
								parent.childNode.push(script);
							}
							BaseElement.addElementToGroup(script);
						}
					} else if (tags.peek().parent instanceof ScriptElement) {
						BaseElement current = tags.pop();
						current.parent = null;
						current.childNode.clear();
						ScriptElement script = (ScriptElement) tags.pop();
						script.endIndex = index + 1;
						script.innerHTML = new StringBuffer(html.substring(script.startIndex,
								script.endIndex));
						if (script.checkValidity()) {
							script.parseInnerHTML();
							BaseElement parent = tags.peek();
							parent.childNode.push(script);
							BaseElement.addElementToGroup(script);
						}
					}
					scriptTagCloseIndex = 0;
					sequenceConsumed = true;
					charConsumed = true;
				}
			} else {
				scriptTagCloseIndex = 0;
			}

			if (TABLE_TAG_OPEN[tableTagOpenIndex] == curCh) {
				tableTagOpenIndex++;
				if (tableTagOpenIndex >= TABLE_TAG_OPEN.length) {
					TableElement tableE = new TableElement(parentNode,
							BaseElement
									.getElementFilterFor(TableElement.class));
					// The table records start and end positions, like script, but no innerHTML
					// substring is cut for it in this method.
					tableE.startIndex = (index - TABLE_TAG_OPEN.length + 1);
					tags.push(tableE);
					isHeaderOpen = true;
					charConsumed = true;
					sequenceConsumed = true;
					tableTagOpenIndex = 0;
				}
			} else {
				tableTagOpenIndex = 0;
			}

			if (TABLE_TAG_CLOSE[tableTagCloseIndex] == curCh) {
				tableTagCloseIndex++;
				if (tableTagCloseIndex >= TABLE_TAG_CLOSE.length) {
					if (tags.peek().getElementType().compareTo("table") == 0) {
						TableElement tableE = (TableElement) tags.pop();
						tableE.endIndex = index + 1;
						if (tableE.checkValidity()) {
							tableE.parseInnerHTML();
							// Attaches to the element now on top of the stack, not to a parent
							// field stored in the table.
							BaseElement parent = tags.peek();
							parent.childNode.push(tableE);
							BaseElement.addElementToGroup(tableE);
						}
					}
					tableTagCloseIndex = 0;
					sequenceConsumed = true;
					charConsumed = true;
				}
			} else {
				tableTagCloseIndex = 0;
			}

			if (TR_TAG_OPEN[trTagOpenIndex] == curCh) {
				trTagOpenIndex++;
				if (trTagOpenIndex >= TR_TAG_OPEN.length) {
					TrElement trTag = new TrElement(parentNode, BaseElement
							.getElementFilterFor(TrElement.class));
					trTag.startIndex = (index - TR_TAG_OPEN.length + 1);
					tags.push(trTag);
					charConsumed = true;
					sequenceConsumed = true;
					isHeaderOpen = true;
					trTagOpenIndex = 0;
				}
			} else {
				trTagOpenIndex = 0;
			}

			if (TR_TAG_CLOSE[trTagCloseIndex] == curCh) {
				trTagCloseIndex++;
				if (trTagCloseIndex >= TR_TAG_CLOSE.length) {
					// From tr onward, the element kind is matched with instanceof rather than by
					// comparing the type string.
					if (tags.peek() instanceof TrElement) {
						TrElement trTag = (TrElement) tags.pop();
						trTag.endIndex = index + 1;
						if (trTag.checkValidity()) {
							trTag.parseInnerHTML();
							BaseElement parent = tags.peek();
							parent.childNode.push(trTag);
							BaseElement.addElementToGroup(trTag);
						} else {
							// Clearing parent on a failed validity check keeps the rejected
							// element from pointing into the tree.
							trTag.parent = null;
						}
					}
					trTagCloseIndex = 0;
					charConsumed = true;
					sequenceConsumed = true;
				}
			} else {
				trTagCloseIndex = 0;
			}

			if (TD_TAG_OPEN[tdTagOpenIndex] == curCh) {
				tdTagOpenIndex++;
				if (tdTagOpenIndex >= TD_TAG_OPEN.length) {
					TdElement tdTag = new TdElement(parentNode, BaseElement
							.getElementFilterFor(TdElement.class));
					tags.push(tdTag);
					tdTagOpenIndex = 0;
					charConsumed = true;
					sequenceConsumed = true;
					isHeaderOpen = true;
				}
			} else {
				tdTagOpenIndex = 0;
			}

			if (TD_TAG_CLOSE[tdTagCloseIndex] == curCh) {
				tdTagCloseIndex++;
				if (tdTagCloseIndex >= TD_TAG_CLOSE.length) {
					if (tags.peek() instanceof TdElement) {
						TdElement tdTag = (TdElement) tags.pop();
						if (tdTag.checkValidity()) {
							tdTag.parseInnerHTML();
							// td and the later handlers attach through the element's own parent
							// field, set from parentNode when it was opened, rather than through
							// the stack top.
							tdTag.parent.childNode.push(tdTag);
							BaseElement.addElementToGroup(tdTag);
						} else {
							tdTag.parent = null;
						}
					}
					tdTagCloseIndex = 0;
					charConsumed = true;
					sequenceConsumed = true;
				}
			} else {
				tdTagCloseIndex = 0;
			}

			// Two open patterns lead to an anchor and run independently, so the element opens
			// whichever one the input completes. Both need a closing '>' to end the header,
			// handled at the top of the loop.
			if (A_TAG_SPACE_OPEN[aTagSpaceOpenIndex] == curCh) {
				aTagSpaceOpenIndex++;
				if (aTagSpaceOpenIndex >= A_TAG_SPACE_OPEN.length) {
					AnchorElement aTag = new AnchorElement(parentNode,
							BaseElement
									.getElementFilterFor(AnchorElement.class));
					tags.push(aTag);
					aTagSpaceOpenIndex = 0;
					charConsumed = true;
					sequenceConsumed = true;
					isHeaderOpen = true;
				}
			} else {
				aTagSpaceOpenIndex = 0;
			}

			if (A_TAG_OPEN[aTagNormalOpenIndex] == curCh) {
				aTagNormalOpenIndex++;
				if (aTagNormalOpenIndex >= A_TAG_OPEN.length) {
					AnchorElement aTag = new AnchorElement(parentNode,
							BaseElement
									.getElementFilterFor(AnchorElement.class));
					tags.push(aTag);
					aTagNormalOpenIndex = 0;
					charConsumed = true;
					sequenceConsumed = true;
					isHeaderOpen = true;
				}
			} else {
				aTagNormalOpenIndex = 0;
			}

			if (A_TAG_CLOSE[aTagCloseIndex] == curCh) {
				aTagCloseIndex++;
				if (aTagCloseIndex >= A_TAG_CLOSE.length) {
					if (tags.peek() instanceof AnchorElement) {
						AnchorElement aTag = (AnchorElement) tags.pop();
						if (aTag.checkValidity()) {
							aTag.parseInnerHTML();
							// Only the anchor handler guards against a null parent before
							// attaching.
							if (aTag.parent != null) {
								aTag.parent.childNode.push(aTag);
							}
							BaseElement.addElementToGroup(aTag);
						} else {
							aTag.parent = null;
						}
					}
					aTagCloseIndex = 0;
					charConsumed = true;
					sequenceConsumed = true;
				}
			} else {
				aTagCloseIndex = 0;
			}

			if (IFRAME_TAG_OPEN[iframeOpenIndex] == curCh) {
				iframeOpenIndex++;
				if (iframeOpenIndex >= IFRAME_TAG_OPEN.length) {
					IFrameElement iframeTag = new IFrameElement(parentNode,
							BaseElement
									.getElementFilterFor(IFrameElement.class));

					tags.push(iframeTag);
					isHeaderOpen = true;
					iframeOpenIndex = 0;
					charConsumed = true;
					sequenceConsumed = true;
				}
			} else {
				iframeOpenIndex = 0;
			}

			if (IFRAME_TAG_CLOSE[iframeCloseIndex] == curCh) {
				iframeCloseIndex++;
				if (iframeCloseIndex >= IFRAME_TAG_CLOSE.length) {

					if (tags.peek() instanceof IFrameElement) {
						IFrameElement iframeTag = (IFrameElement) tags.pop();
						// iframe and ul run parseInnerHTML before checkValidity, while the other
						// kinds validate first.
						iframeTag.parseInnerHTML();
						if (iframeTag.checkValidity()) {
							iframeTag.parent.childNode.push(iframeTag);
							BaseElement.addElementToGroup(iframeTag);
						} else {
							iframeTag.parent = null;
						}
					}

					sequenceConsumed = true;
					charConsumed = true;
					iframeCloseIndex = 0;
				}
			} else {
				iframeCloseIndex = 0;
			}

			if (UL_TAG_OPEN[ulOpenIndex] == curCh) {
				ulOpenIndex++;
				if (ulOpenIndex >= UL_TAG_OPEN.length) {
					UlElement ulTag = new UlElement(parentNode, BaseElement
							.getElementFilterFor(UlElement.class));

					tags.push(ulTag);
					isHeaderOpen = true;
					ulOpenIndex = 0;
					charConsumed = true;
					sequenceConsumed = true;
				}
			} else {
				ulOpenIndex = 0;
			}

			if (UL_TAG_CLOSE[ulCloseIndex] == curCh) {
				ulCloseIndex++;
				if (ulCloseIndex >= UL_TAG_CLOSE.length) {
					if (tags.peek() instanceof UlElement) {
						UlElement ulTag = (UlElement) tags.pop();
						ulTag.parseInnerHTML();
						if (ulTag.checkValidity()) {
							ulTag.parent.childNode.push(ulTag);
							BaseElement.addElementToGroup(ulTag);
						} else {
							ulTag.parent = null;
						}
					}
					sequenceConsumed = true;
					charConsumed = true;
					ulCloseIndex = 0;
				}
			} else {
				ulCloseIndex = 0;
			}

			// As with anchors, two separate open patterns both create a list item.
			if (LI_TAG_OPEN[liTagNormalOpenIndex] == curCh) {
				liTagNormalOpenIndex++;
				if (liTagNormalOpenIndex >= LI_TAG_OPEN.length) {
					LiElement liTag = new LiElement(parentNode, BaseElement
							.getElementFilterFor(LiElement.class));

					tags.push(liTag);
					liTagNormalOpenIndex = 0;
					charConsumed = true;
					sequenceConsumed = true;
					isHeaderOpen = true;
				}
			} else {
				liTagNormalOpenIndex = 0;
			}

			if (LI_TAG_SPACE_OPEN[liTagSpaceOpenIndex] == curCh) {
				liTagSpaceOpenIndex++;
				if (liTagSpaceOpenIndex >= LI_TAG_SPACE_OPEN.length) {
					LiElement liTag = new LiElement(parentNode, BaseElement
							.getElementFilterFor(LiElement.class));

					tags.push(liTag);
					liTagSpaceOpenIndex = 0;
					charConsumed = true;
					sequenceConsumed = true;
					isHeaderOpen = true;
				}
			} else {
				liTagSpaceOpenIndex = 0;
			}

			if (LI_TAG_CLOSE[liTagCloseIndex] == curCh) {
				liTagCloseIndex++;
				if (liTagCloseIndex >= LI_TAG_CLOSE.length) {
					if (tags.peek() instanceof LiElement) {
						LiElement liTag = (LiElement) tags.pop();
						if (liTag.checkValidity()) {
							liTag.parseInnerHTML();
							liTag.parent.childNode.push(liTag);
							BaseElement.addElementToGroup(liTag);
						} else {
							liTag.parent = null;
						}
					}
					liTagCloseIndex = 0;
					charConsumed = true;
					sequenceConsumed = true;
				}
			} else {
				liTagCloseIndex = 0;
			}

			// When this fires on its last character 'n', the counter goes back to 0, ready for the
			// next section.
			if (SECTION_TAG_OPEN[sectionTagOpenIndex] == curCh) {
				sectionTagOpenIndex++;
				if (sectionTagOpenIndex >= SECTION_TAG_OPEN.length) {
					SectionElement sectionTag = new SectionElement(parentNode,
							BaseElement
									.getElementFilterFor(SectionElement.class));

					tags.push(sectionTag);
					sectionTagOpenIndex = 0;
					charConsumed = true;
					sequenceConsumed = true;
					isHeaderOpen = true;
				}
			} else {
				sectionTagOpenIndex = 0;
			}

			if (SECTION_TAG_CLOSE[sectionTagCloseIndex] == curCh) {
				sectionTagCloseIndex++;
				if (sectionTagCloseIndex >= SECTION_TAG_CLOSE.length) {
					if (tags.peek() instanceof SectionElement) {
						SectionElement sectionTag = (SectionElement) tags.pop();
						if (sectionTag.checkValidity()) {
							sectionTag.parseInnerHTML();
							sectionTag.parent.childNode.push(sectionTag);
							BaseElement.addElementToGroup(sectionTag);
						} else {
							sectionTag.parent = null;
						}
					}
					sectionTagCloseIndex = 0;
					charConsumed = true;
					sequenceConsumed = true;
				}
			} else {
				sectionTagCloseIndex = 0;
			}

			// A character is buffered instead of emitted if any pattern is part-way matched after
			// it. With input "<sec" followed by 'x', the section counter climbs from 1 to 4 while
			// "<sec" is held. Then 'x' resets it, and if no other counter is nonzero, "<sec" and
			// 'x' are emitted together below.
			if ((divTagOpenIndex != 0 || divTagCloseIndex != 0
					|| scriptTagOpenIndex != 0 || scriptTagCloseIndex != 0
					|| tableTagOpenIndex != 0 || tableTagCloseIndex != 0
					|| trTagOpenIndex != 0 || trTagCloseIndex != 0
					|| tdTagOpenIndex != 0 || tdTagCloseIndex != 0
					|| iframeOpenIndex != 0 || iframeCloseIndex != 0
					|| aTagNormalOpenIndex != 0 || aTagSpaceOpenIndex != 0
					|| aTagCloseIndex != 0 || ulOpenIndex != 0
					|| ulCloseIndex != 0 || liTagNormalOpenIndex != 0
					|| liTagSpaceOpenIndex != 0 || liTagCloseIndex != 0
					|| sectionTagOpenIndex != 0 || sectionTagCloseIndex != 0)
					&& !charConsumed) {
				runningSequence.append(curCh);
				charConsumed = true;
			}
			// After a completed pattern, the held characters belong to the tag itself and are
			// dropped rather than emitted as text.
			if (sequenceConsumed) {
				runningSequence.delete(0, runningSequence.length());
				sequenceConsumed = false;
			}
			if (!charConsumed) {
				if (parentNode != null) {
					// The held prefix goes out before the current character, so the original order
					// is kept. While a header is open both go to appendHeader, and otherwise both
					// go to append.
					if (isHeaderOpen) {
						parentNode.appendHeader(runningSequence.toString());
						parentNode.appendHeader(curCh);
					} else {
						parentNode.append(runningSequence.toString());
						parentNode.append(curCh);
					}
				}
				runningSequence.delete(0, runningSequence.length());
			}
		}
		// The root is returned even if elements are still open on the stack.
		return headNode;
	}

	/**
	 * Prints each element's toString in pre-order, the node first and then each child in childNode
	 * iteration order, recursing depth-first. A null node prints nothing.
	 */
	public static void printStack(BaseElement parentNode) {
		if (parentNode != null) {
			System.out.println(parentNode);
			for (BaseElement childNode : parentNode.childNode) {
				printStack(childNode);
			}
		}
	}

}
