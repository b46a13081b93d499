package util.auth.alphabet;

import java.util.ArrayList;
import java.util.List;
import util.auth.collections.ErrorMessages;
import util.text.codec.CharCodec;

public class AlphabetConfig {
    private char[] keyChars;
    private List<String> entries;
    private char[] mapped;

    public List<String> getEntries() {
        return entries;
    }

    public char[] getKeyChars() {
        return keyChars;
    }

    // @param alphabet Иницилизация символов
    public void setAlphabet(List<Character> alphabet) {
        if(alphabet == null || alphabet.isEmpty()) { // Если null или alphabet не проинициализирован, тогда бросить ошибку
            throw new IllegalArgumentException(ErrorMessages.emptyAlphabetMessage());
        }

        if (alphabet.size() > 36) { // Если размер больше 36 бросить ошибку
            throw new IllegalArgumentException(ErrorMessages.alphabetTooLargeMessage());
        }

        StringBuilder builder = new StringBuilder(); // Создаем стринг билдер...

        for (Character character : alphabet) { //Переносим alphabet в stringbuilder и проверяем есть хотя бы раз одинаковые или нет и если есть бросить ошибку, если нету добавить их
            if (builder.toString().indexOf(character) >= 0) {
                throw new IllegalArgumentException(ErrorMessages.duplicateCharacterMessage());
            }

            builder.append(character);
        }

        this.keyChars = CharCodec.generate(alphabet.size());
        this.mapped = CharCodec.combine(builder.toString().toCharArray(), this.keyChars);
    }

    // @param alphabet Иницилизация символов
    // @param entries Иницилизация итемов
    public AlphabetConfig(List<Character> alphabet, List<String> entries) {
        setAlphabet(alphabet);
        setEntries(entries);
    }

    public AlphabetConfig() { }

    private void validateEntries(List<String> entries) throws IllegalArgumentException {
        for (String item : entries) {
            if (item != null && item.length() > 4) {
                throw new IllegalArgumentException(ErrorMessages.entryTooLongMessage());
            }
        }
    }

    // @param entries Итемы для добавления
    public void setEntries(List<String> entries) { // add items
        if(entries == null || entries.isEmpty()) {
        } else {
            validateEntries(entries);

            this.entries = new ArrayList<>();
            for (String entry : entries) {
                if (entry != null) {
                    this.entries.add(entry);
                }
            }
        }
    }

    public char[] getMapped() {
        return mapped;
    }
}
