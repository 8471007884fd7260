/*
 * Response type whose result holds an IDResult. IDResult carries a single id; because the field is
 * a primitive long, it stays 0 when nothing sets it.
 */
package com.galnemex.frame.netapi;

public class IDResData extends ResponseData {

    private IDResult result;

    public IDResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "PathResData{" +
                "result=" + result +
                '}';
    }

    public class IDResult {
        private long id;

        /**
         * Copies only id from the given result. A null argument throws NullPointerException.
         */
        public void copyJsonFileds(IDResult data) throws NullPointerException {
            if (data == null) {
                throw new NullPointerException();
            }
            this.id = data.id;
        }

        public long getId() {
            return id;
        }

        @Override
        public String toString() {
            return "PathResult{id="+id+"}";
        }
    }
}
