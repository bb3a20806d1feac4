package com.ixneren.readerapi.common;

/**
 * Values of the comment API: what a comment is on, how a list is sorted, which list is asked for,
 * and the like state (1 liked, 0 not, as the callers compare).
 */
public class CommentConstants {

    public enum COMMENT_TYPE {
        BOOK_TYPE(1), CHAPTR_TYPE(2), PARAGRAPH_TYPE(3);

        public final int value;

        COMMENT_TYPE(int value) {
            this.value = value;
        }
    }

    public enum SORT_TYPE {
        HOT_TYPE(1), TIME_TYPE(2);

        public final int value;

        SORT_TYPE(int value) {
            this.value = value;
        }
    }

    public enum FUN_TYPE {
        HOT_TYPE(1), TIME_TYPE(2), DETAIL_TYPE(3);

        public final int value;

        FUN_TYPE(int value) {
            this.value = value;
        }
    }

    public enum THUMBUP_STATUS {
        THUMBUP_NO(0), THUMBUP(1);

        public final int value;

        THUMBUP_STATUS(int value) {
            this.value = value;
        }
    }
}
